// Stand-in for the Easemob IM SDK's MessageBody: the content of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
