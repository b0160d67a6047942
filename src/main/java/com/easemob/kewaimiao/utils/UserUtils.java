/*
 * Static helpers that move contact data between the chat layer and the local UserDao store. They
 * build User records from raw fields or from FriendInfo lists and save them, delete a contact by
 * username, and look a user up to show its avatar with Picasso. Every method opens a new UserDao
 * on the given Context, so nothing is held between calls.
 */
package com.easemob.kewaimiao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.easemob.kewaimiao.db.UserDao;
import com.easemob.kewaimiao.domain.User;
import com.vellabex.app.R;
import com.vellabex.app.http.HttpUri;
import com.vellabex.app.info.FriendInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserUtils {

    /**
     * Reads the whole contact map from the DAO and picks the entry keyed by username; an unknown
     * name yields a fresh User holding only that username, so the result is never null.
     */
    public static User getUserInfo(Context context,String username) {
        UserDao userDao = new UserDao(context);
        User user = userDao.getContactList().get(username);
        if (user == null) {
        	user = new User(username);
        }
        return user;
    }
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        User user = getUserInfo(context, username);
        if (user != null) {
            // The stored avatar value is appended to the head-image base URL, and the placeholder
            // drawable shows while Picasso loads it.
            Picasso.with(context).load(HttpUri.getHeadimageUri()+user.getAvatar()).placeholder(R.drawable.home_banner).into(imageView);
        } else {
            Picasso.with(context).load(R.drawable.home_banner).into(imageView);
        }
    }
    
    /**
     * The class_name argument is stored as the nickname, and the record is keyed by hx_account.
     */
    public static void saveUserInfo(Context context, String hx_account, String class_name, String avatar, String kwm_id) {
    	User user = new User(hx_account);
    	user.setNick(class_name);
    	user.setAvatar(avatar);
    	user.setKwm_id(kwm_id);

        UserDao dao = new UserDao(context);
        dao.saveContact(user);
    }
    
    public static void saveContactList(Context context, List<FriendInfo> friendInfos) {
    	List<User> contactUsers = new ArrayList<User>();
    	// Each FriendInfo is copied field by field: HX account to username, user name to nick,
    	// image to avatar and friend id to kwm_id. An empty list leads to an empty save, and a
    	// null list fails at the for-each.
    	for (FriendInfo freindInfo : friendInfos) {
    		User user = new User();
    		user.setUsername(freindInfo.getHX_account());
    		user.setNick(freindInfo.getUserName());
    		user.setAvatar(freindInfo.getUserImg());
    		user.setKwm_id(freindInfo.getFriend_id());
    		contactUsers.add(user);
		}
        UserDao userDao = new UserDao(context);
        userDao.saveContactList(contactUsers);
    }
    
    public static void removeContact(Context context,String username) {
    	UserDao dao=new UserDao(context);
    	dao.deleteContact(username);
	}
}
