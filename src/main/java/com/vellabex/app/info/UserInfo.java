/*
 * Holds a user's profile and account data as a mutable bean, with an int id and string fields for
 * names, school, class, role, department and login values. Every setter stores its argument
 * unchanged and every getter returns the stored field, so no validation or normalisation happens
 * here. toString prints all fields for logging but masks the HX_pwd value.
 */
package com.vellabex.app.info;

public class UserInfo implements Info{

	/**
	 * Kept fixed so serialized forms stay compatible; changing it breaks reading instances
	 * serialized before.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The only primitive field: an unset id reads 0, while every unset string field reads null.
	 */
	private int    id;
    private String userName;
    private String userType;
    private String schoolName;
    private String classId;
    private String account;
    private String image;
    /**
     * The birth date is held as text; callers must parse it themselves.
     */
    private String bornday;
    private String sex;
    private String educode;
    private String customAccount;
    private String schoolId;
    private String imgurl;
    private String className;
    private String sysid;
    private String defaultRoleid;
    private String deptId;
    private String HX_account;
    private String HX_pwd;
    /**
     * Stored as an unparsed string, like the other date-like field.
     */
    private String stutime;
    
    /**
     * No fields are initialised, so a freshly built instance has id 0 and all other fields null.
     */
    public UserInfo() {
		super();
	}

	public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    public void setUserName(String userName){
        this.userName = userName;
    }
    public String getUserName(){
        return this.userName;
    }
    public void setUserType(String userType){
        this.userType = userType;
    }
    public String getUserType(){
        return this.userType;
    }
    public void setSchoolName(String schoolName){
        this.schoolName = schoolName;
    }
    public String getSchoolName(){
        return this.schoolName;
    }
    public void setClassId(String classId){
        this.classId = classId;
    }
    public String getClassId(){
        return this.classId;
    }
    public void setAccount(String account){
        this.account = account;
    }
    public String getAccount(){
        return this.account;
    }
    public void setImage(String image){
        this.image = image;
    }
    public String getImage(){
        return this.image;
    }
    public void setBornday(String bornday){
        this.bornday = bornday;
    }
    public String getBornday(){
        return this.bornday;
    }
    public void setSex(String sex){
        this.sex = sex;
    }
    public String getSex(){
        return this.sex;
    }
    public void setEducode(String educode){
        this.educode = educode;
    }
    public String getEducode(){
        return this.educode;
    }
    public void setCustomAccount(String customAccount){
        this.customAccount = customAccount;
    }
    public String getCustomAccount(){
        return this.customAccount;
    }
    public void setSchoolId(String schoolId){
        this.schoolId = schoolId;
    }
    public String getSchoolId(){
        return this.schoolId;
    }
    public void setImgurl(String imgurl){
        this.imgurl = imgurl;
    }
    public String getImgurl(){
        return this.imgurl;
    }
    public void setClassName(String className){
        this.className = className;
    }
    public String getClassName(){
        return this.className;
    }

    public void setSysid(String sysid){
        this.sysid = sysid;
    }
    public String getSysid(){
    	return this.sysid;
    }
    public void setDefaultRoleid(String defaultRoleid){
		this.defaultRoleid = defaultRoleid;
	}
	public String getDefaultRoleid(){
	   return this.defaultRoleid;
	}
	public void setDeptId(String deptId){
		this.deptId = deptId;
	}
	public String getDeptId(){
	   return this.deptId;
	}
	public void setHX_account(String HX_account) {
		this.HX_account = HX_account;
	}
	public String getHX_account() {
		return HX_account;
	}
	/**
	 * The parameter differs from the field only in case, so the assignment reaches the field
	 * without a this prefix.
	 */
	public void setHX_pwd(String hX_pwd) {
		HX_pwd = hX_pwd;
	}
	/**
	 * Returns the stored password as is; only toString hides it.
	 */
	public String getHX_pwd() {
		return HX_pwd;
	}
	
	
	public void setStutime(String stutime) {
		this.stutime = stutime;
	}
	public String getStutime() {
		return stutime;
	}
	/**
	 * Example: with HX_pwd set to any non-null value the output shows HX_pwd=******, and with it
	 * unset it shows HX_pwd=null; every other field, HX_account included, prints its raw value.
	 */
	@Override
	public String toString() {
		return "UserInfo [id=" + id + ", userName=" + userName + ", userType="
				+ userType + ", schoolName=" + schoolName + ", classId="
				+ classId + ", account=" + account + ", image=" + image
				+ ", bornday=" + bornday + ", sex=" + sex + ", educode="
				+ educode + ", customAccount=" + customAccount + ", schoolId="
				+ schoolId + ", imgurl=" + imgurl + ", className=" + className
				+ ", sysid=" + sysid + ", defaultRoleid=" + defaultRoleid
				+ ", deptId=" + deptId + ", HX_account=" + HX_account
				+ ", HX_pwd=" + (HX_pwd == null ? null : "******") + ", stutime=" + stutime + "]";
	}
}
