package com.galmetra.bean;

/** STS credentials for an OSS upload. */
public class OSSToken {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String bucketName;
}
