package com.tencent.av;

/** Stands in for the Tencent AV SDK's ServerInfo (a server of the AV service); com.sdk.av.server uses it only as a type. */
public class ServerInfo {
}
