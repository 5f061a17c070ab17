/*
 * Carries the outcome of a token refresh: a success flag, token values, issue and expiry times,
 * and a failure reason. validate enforces the contract: a success needs a positive expireTime and
 * a non-empty token and returns true, while a failure must carry a reason other than NO_REASON and
 * returns false; breaking either rule throws MageRuntimeException.
 */
package syvelio.mage.token;

import syvelio.mage.exceptions.MageRuntimeException;

import com.sdk.imagepicker.StringUtils;

/**
 * Token发送请求之后的回调结果
 */
public class MageTokenResultAfterSend
{
    // 未给出失败原因
    public static final int NO_REASON = -1;

    /**
     * Marker annotation with no elements, applied to the reason field.
     */
    public @interface reasonCode
    {
    }

    public boolean refreshSuccess = false;

    public long issueTime;

    public long expireTime;

    @reasonCode
    public int reason = NO_REASON;

    public String newToken;

    public String token;

    public void setRefreshSuccess(boolean refreshSuccess)
    {
        this.refreshSuccess = refreshSuccess;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public long getIssueTime()
    {
        return issueTime;
    }

    public String getToken()
    {
        return token;
    }

    public int getReason()
    {
        return reason;
    }

    public long getExpireTime()
    {
        return expireTime;
    }

    public boolean isRefreshSuccess()
    {
        return refreshSuccess;
    }

    public void setReason(int reason)
    {
        this.reason = reason;
    }

    public void setExpireTime(long expireTime)
    {
        this.expireTime = expireTime;
    }

    public void setNewToken(String newToken)
    {
        this.newToken = newToken;
    }

    public String getNewToken()
    {
        return newToken;
    }

    public void setIssueTime(long issueTime)
    {
        this.issueTime = issueTime;
    }

    public boolean validate()
    {
        if (refreshSuccess)
        {
            // The check reads token rather than newToken, so a successful result must fill token
            // and an expiry above 0.
            if (expireTime <= 0 || StringUtils.isEmpty(token))
            {
                throw new MageRuntimeException("刷新成功时必须设置新Token和有效期!");
            }

            return true;
        }
        else
        {
            // Example: a failure left at the default reason of NO_REASON throws; any reason set
            // through setReason returns false, so callers branch on getReason.
            if (reason == NO_REASON)
            {
                throw new MageRuntimeException("如果刷新失败了，必须给原因，上层需要根据失败原因做不同业务处理!");
            }
            else
            {
                return false;
            }
        }
    }
}
