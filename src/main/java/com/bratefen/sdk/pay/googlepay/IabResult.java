/*
 * isSuccess and isFailure both come from the one response code, and toString joins the message and
 * the code for logs.
 */
package com.bratefen.sdk.pay.googlepay;

/**
 * 一次应用内购买操作的结果：响应码(0 为成功)和说明
 */
public class IabResult
{
    int mResponse;
    String mMessage;

    public IabResult(int response, String message)
    {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse()
    {
        return mResponse;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public boolean isSuccess()
    {
        // Any nonzero code, negative or positive, counts as a failure.
        return mResponse == 0;
    }

    public boolean isFailure()
    {
        return !isSuccess();
    }

    @Override
    public String toString()
    {
        return "IabResult: " + getMessage() + " (response: " + mResponse + ")";
    }
}
