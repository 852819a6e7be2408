package com.quariza.baselib.http.net
