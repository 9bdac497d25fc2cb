/*
 * Plain mutable holder for a key, title, content text and count.
 */
package com.daldania.victory.model;

public class HomeKeyPopEnd {

        public String key;
        public String title;
        public String content;
        public int count;

}
