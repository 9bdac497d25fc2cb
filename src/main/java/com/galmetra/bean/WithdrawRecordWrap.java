package com.galmetra.bean;

import java.util.List;

/** The withdrawal history (v1/cash/cash_record). */
public class WithdrawRecordWrap {
    public List<WithdrawRecord> list;
}
