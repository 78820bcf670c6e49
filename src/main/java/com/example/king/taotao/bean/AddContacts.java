package com.example.king.taotao.bean;

/**
 * Reply type of NetLink.getFriendsConts (friend.php contacts lookup). Nothing calls that method,
 * so no field of the reply is read.
 */
public class AddContacts {
}
