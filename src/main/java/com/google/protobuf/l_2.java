package com.google.protobuf;

public final class l_2 {
}
