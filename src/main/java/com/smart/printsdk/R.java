package com.smart.printsdk;

public final class R
{
}
