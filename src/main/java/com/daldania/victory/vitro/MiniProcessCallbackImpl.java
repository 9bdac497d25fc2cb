package com.daldania.victory.vitro;

/**
 * Has no members; nothing here depends on it beyond its type.
 */
public class MiniProcessCallbackImpl {
}
