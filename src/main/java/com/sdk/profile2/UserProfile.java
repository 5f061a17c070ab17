/*
 * Holds one user's profile as public fields with matching getters and setters: identity and
 * contact strings, many attributes stored as int codes, counters, flags, and lists of tags and
 * photos. The tag and photo lists are created on first use by their getters and add methods.
 * isMale is the only method that interprets a value, comparing gender with GENDER_MALE. A later
 * group of fields holds a masked phone, job, payment, status and per-attribute hide flags, and
 * toString prints a fixed subset of the fields.
 */
package com.sdk.profile2;

import java.util.ArrayList;

/**
 * Most int attributes are opaque codes; apart from the gender constants checked by isMale, this
 * class defines no table for them, setters accept any value, and a field never set stays 0.
 */
public class UserProfile {
	// 性别：男
	public static final int GENDER_MALE = 1;
	// 性别：女
	public static final int GENDER_FEMALE = 2;
	// 性别：未知
	public static final int GENDER_UNKNOWN = 3;
	// 用户类型： 会员
	public static final int ROLE_MEMBER = 1;
	// 用户类型： VIP
	public static final int ROLE_VIP = 2;
	// 用户的uid
	public String uid;
	// 用户的账号
	public String account;
	// 用户的手机号
	public String phone;
	// 用户的昵称
	public String nickName;
	// 用户真实姓名
	public String realName;
	// 用户头像地址
	public String avatar;
	// 用户身份
	public int identity;
	// 用户年龄
	public int age;
	// 年龄组
	public int ageGroup;
	// 用户的性别
	public int gender;
	// 用户的个性签名
	public String declaration;
	// 完整度百分比
	public String integrityPercentage;
	// 用户的标签列表
	public ArrayList<TagItem> tagList;
	// 用户身高
	public int height;
	// 用户体重
	public int weight;
	// 用户的血型
	public int bloodType;
	// 用户民族
	public int nation;
	// 用户星座
	public int constellation;
	// 用户所在地省份
	public int siteProvince;
	/**
	 * Province name kept beside the numeric siteProvince; the two are set separately and nothing
	 * here keeps them consistent.
	 */
	public String siteProvinceName;
	// 用户所在地城市
	public int siteCity;
	/**
	 * Same pairing for the city: siteCity and siteCityName can disagree if only one is updated.
	 */
	public String siteCityName;
	// 吸烟习惯
	public int habitSmoke;
	// 喝酒习惯
	public int habitDrink;
	// 教育程度
	public int education;
	// 宗教信仰
	public int religiousBelief;
	// 用户的生日时间戳
	public String birthdayTimestamp;
	// 生日
	public String birthday;
	// 当前所在地
	public String atPresentLocation;
    // 户籍省份
	public int registerProvince;
    // 户籍城市
	public int registerCity;
    // 月收入
	public int monthlyIncome;
    // 是否买车
	public int buyCar;
    // 是否买房
	public int buyHouse;
	// 恋爱观
	public int lonelyHearts;
	// 贴图列表
	public ArrayList<PhotoInfo> photoList;
    // 财富等级
	public int personalAssets;
    // 喜欢数
	public int likeMeNum;
    // 我喜欢数
	public int myLikeNum;
    // 是否被我喜欢
	public boolean liked;
    // 是否被我屏蔽
	public boolean blocked;
    // 好评
	public int praise;

    // 升职
    public int jobLevel;
    // 涨薪
    public int salaryLevel;
    // 集体运动
    public int sportsLevel;
    // 个人健身
    public int fitness;
    // 美食烹饪
    public int cookingLevel;
    // 旅游出差
    public int travelLevel;
    // 学历
    public int degreeLevel;
    // 来自一线城市
    public int cityLevel;
    // 爱情观
    public int loveStatus;
    // 家人
    public int familyLevel;
    // 子女情况
    public int childStatus;
    // 婚姻状况
    public int marriageStatus;
    /**
     * Has a getter and setter but is left out of toString, like realName and the level fields.
     */
    public int visitCount;


	public int getMarriageStatus() {
        return marriageStatus;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getSportsLevel() {
        return sportsLevel;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setChildStatus(int childStatus) {
        this.childStatus = childStatus;
    }

    public void setRegisterCity(int registerCity) {
        this.registerCity = registerCity;
    }

	public int getMyLikeNum() {
        return myLikeNum;
    }

    public int getNation() {
        return nation;
    }

    /**
     * nickName and account are separate strings; toString prints both, quoted.
     */
    public String getNickName() {
        return nickName;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setFitness(int fitness) {
        this.fitness = fitness;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setFamilyLevel(int familyLevel) {
        this.familyLevel = familyLevel;
    }

    public int getChildStatus() {
        return childStatus;
    }

    public int getRegisterCity() {
        return registerCity;
    }

    public int getRegisterProvince() {
        return registerProvince;
    }

    public int getReligiousBelief() {
        return religiousBelief;
    }

    /**
     * realName is not printed by toString, so a dump shows only nickName and account for the name.
     */
    public String getRealName() {
        return realName;
    }

    public int getSiteCity() {
        return siteCity;
    }

    public String getSiteCityName() {
        return siteCityName;
    }

    public int getSiteProvince() {
        return siteProvince;
    }

    public String getSiteProvinceName() {
        return siteProvinceName;
    }

    public int getFitness() {
        return fitness;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Creates the list on first call, so it never returns null and callers may add to it; the list
     * returned is the stored one.
     */
    public ArrayList<TagItem> getTagList() {
        if (tagList == null){
            tagList=new ArrayList<>();
        }
        return tagList;
    }

    public int getWeight() {
        return weight;
    }

    public String getAccount() {
        return account;
    }

    public int getFamilyLevel() {
        return familyLevel;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getCookingLevel() {
        return cookingLevel;
    }

    public int getTravelLevel() {
        return travelLevel;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthdayTimestamp() {
        return birthdayTimestamp;
    }

    public int getBloodType() {
        return bloodType;
    }

    public int getDegreeLevel() {
        return degreeLevel;
    }

    public void setHabitSmoke(int habitSmoke) {
        this.habitSmoke = habitSmoke;
    }

    /**
     * height and weight are ints with no unit or range check here.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    /**
     * hobbyCount is declared further down the class; Java allows a method to use a field declared
     * after it.
     */
    public void setHobbyCount(int hobbyCount) {
        this.hobbyCount = hobbyCount;
    }

    public void setJobLevel(int jobLevel) {
        this.jobLevel = jobLevel;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setCityLevel(int cityLevel) {
        this.cityLevel = cityLevel;
    }

    public void setMarriageStatus(int marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public void setLikeMeNum(int likeMeNum) {
        this.likeMeNum = likeMeNum;
    }

    public void setSportsLevel(int sportsLevel) {
        this.sportsLevel = sportsLevel;
    }

    public int getJobLevel() {
        return jobLevel;
    }

    public int getIdentity() {
        return identity;
    }

    public int getCityLevel() {
        return cityLevel;
    }

    public void setMonthlyIncome(int monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setMyLikeNum(int myLikeNum) {
        this.myLikeNum = myLikeNum;
    }

    /**
     * atPresentLocation is a free string, separate from the numeric siteProvince and siteCity
     * codes.
     */
    public void setAtPresentLocation(String atPresentLocation) {
        this.atPresentLocation = atPresentLocation;
    }

    public String getAtPresentLocation() {
        return atPresentLocation;
    }

    public int getSalaryLevel() {
        return salaryLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setDegreeLevel(int degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    /**
     * Stored as given, as a string; no numeric range or percent sign is checked.
     */
    public void setIntegrityPercentage(String integrityPercentage) {
        this.integrityPercentage = integrityPercentage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    /**
     * No check against GENDER_MALE, GENDER_FEMALE or GENDER_UNKNOWN; any int is stored.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHabitDrink(int habitDrink) {
        this.habitDrink = habitDrink;
    }

    public int getBuyHouse() {
        return buyHouse;
    }

    public int getConstellation() {
        return constellation;
    }

    public String getDeclaration() {
        return declaration;
    }

    public int getEducation() {
        return education;
    }

    public int getGender() {
        return gender;
    }

    public int getHabitDrink() {
        return habitDrink;
    }

    public int getHabitSmoke() {
        return habitSmoke;
    }

    public int getHeight() {
        return height;
    }

    public int getAgeGroup() {
        return ageGroup;
    }

    public int getHobbyCount() {
        return hobbyCount;
    }

    public void setLonelyHearts(int lonelyHearts) {
        this.lonelyHearts = lonelyHearts;
    }

    public void setLoveStatus(int loveStatus) {
        this.loveStatus = loveStatus;
    }

    /**
     * Only gender == 1 gives true; female (2), unknown (3) and an unset 0 all give false, so false
     * does not mean female.
     */
    public boolean isMale() {
        return gender == GENDER_MALE;
    }

    /**
     * birthdayTimestamp and birthday are separate strings; setting one leaves the other unchanged.
     */
    public void setBirthdayTimestamp(String birthdayTimestamp) {
        this.birthdayTimestamp = birthdayTimestamp;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setBuyCar(int buyCar) {
        this.buyCar = buyCar;
    }

    public void setBuyHouse(int buyHouse) {
        this.buyHouse = buyHouse;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSiteCityName(String siteCityName) {
        this.siteCityName = siteCityName;
    }

    public void setSiteProvinceName(String siteProvinceName) {
        this.siteProvinceName = siteProvinceName;
    }

    public int getBuyCar() {
        return buyCar;
    }

    /**
     * blocked and liked are plain flags; toString prints them under the labels black and like.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Creates photoList on first add, so adding works on a fresh object; photos are appended
     * without a duplicate check.
     */
    public void addPhoto(PhotoInfo photo) {
	    if (photoList==null){
	        photoList=new ArrayList<>();
        }
        photoList.add(photo);
    }

    /**
     * Same lazy creation as getTagList; a null tag is stored as an entry, since ArrayList accepts
     * null.
     */
    public void addTag(TagItem tag) {
        if (tagList==null){
            tagList=new ArrayList<>();
        }
        tagList.add(tag);
    }

    /**
     * age and ageGroup are separate fields; setting age does not update ageGroup.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAge() {
        return age;
    }

    /**
     * tags must not be null: the list is created first, then addAll on null throws
     * NullPointerException; an empty list adds nothing.
     */
    public void addTags(ArrayList<TagItem> tags) {
	    if (tagList==null){
	        tagList=new ArrayList<>();
        }
        tagList.addAll(tags);
    }

    public void setSalaryLevel(int salaryLevel) {
        this.salaryLevel = salaryLevel;
    }

    public void setCookingLevel(int cookingLevel) {
        this.cookingLevel = cookingLevel;
    }

    public void setTravelLevel(int travelLevel) {
        this.travelLevel = travelLevel;
    }

    public void setSiteCity(int siteCity) {
        this.siteCity = siteCity;
    }

    public void setSiteProvince(int siteProvince) {
        this.siteProvince = siteProvince;
    }

    public void setReligiousBelief(int religiousBelief) {
        this.religiousBelief = religiousBelief;
    }

    public void setRegisterProvince(int registerProvince) {
        this.registerProvince = registerProvince;
    }

    /**
     * Printed in toString under the capitalised label PersonalAssets, as are LikeMeNum and
     * MyLikeNum.
     */
    public int getPersonalAssets() {
        return personalAssets;
    }

    /**
     * Lazily created like getTagList; toString reads the field directly, so it prints null when no
     * photo was ever added and this getter was never called.
     */
    public ArrayList<PhotoInfo> getPhotoList() {
        if (photoList==null){
            photoList=new ArrayList<>();
        }
        return photoList;
    }

    public int getPraise() {
        return praise;
    }

    /**
     * The parameter shadows the field, hence this.photoList; unlike addPhoto, a null argument
     * throws NullPointerException from addAll after the list is created.
     */
    public void addPhotos(ArrayList<PhotoInfo> photoList) {
        if (this.photoList==null){
            this.photoList=new ArrayList<>();
        }
        this.photoList.addAll(photoList);
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

	public void setPersonalAssets(int personalAssets) {
		this.personalAssets = personalAssets;
	}

    public int getLikeMeNum() {
        return likeMeNum;
    }

    public int getLonelyHearts() {
        return lonelyHearts;
    }

    public int getLoveStatus() {
        return loveStatus;
    }

    public int getMonthlyIncome() {
        return monthlyIncome;
    }

	public String getIntegrityPercentage() {
		return integrityPercentage;
	}

	/**
	 * 兴趣爱好数量
	 */
	public int hobbyCount;

	// 以下为 UserParser 按本版本接口字段写入的值（掩码手机号、职业、付款方式、状态、喜欢状态、各项资料是否隐藏）
	public String mobilePhoneStar;
	/**
	 * status and likeStatus have setters but no getters here; likeStatus is an int separate from
	 * the boolean liked, and no method keeps them in step.
	 */
	public int jobs, paidWay, status, likeStatus;
	/**
	 * Per-attribute hide flags stored as ints; nothing here interprets their values or ties them
	 * to weight, bloodType and the other fields they name.
	 */
	public int weightUnvisible, bloodTypeUnvisible, incomeUnvisible, homeProvinceIdUnvisible, homeCityIdUnvisible,
			autoUnvisible, houseUnvisible, loveProcessUnvisible, propertyUnvisible;
	/**
	 * mobilePhoneStar is kept apart from phone; setting one leaves the other unchanged, and only
	 * phone appears in toString.
	 */
	public void setMobilePhoneStar(String v) { mobilePhoneStar = v; }
	/**
	 * jobs is separate from jobLevel; the two are set through different setters.
	 */
	public int getJobs() { return jobs; }
	public void setJobs(int v) { jobs = v; }
	public int getPaidWay() { return paidWay; }
	public void setPaidWay(int v) { paidWay = v; }
	/**
	 * Writes the int status that has no getter in this class; read it through the public field.
	 */
	public void setStatus(int v) { status = v; }
	public void setLikeStatus(int v) { likeStatus = v; }
	/**
	 * Each hide flag is read and written on its own; setting weightUnvisible, for example, leaves
	 * weight itself unchanged.
	 */
	public int getWeightUnvisible() { return weightUnvisible; }
	public void setWeightUnvisible(int v) { weightUnvisible = v; }
	public int getBloodTypeUnvisible() { return bloodTypeUnvisible; }
	public void setBloodTypeUnvisible(int v) { bloodTypeUnvisible = v; }
	public int getIncomeUnvisible() { return incomeUnvisible; }
	public void setIncomeUnvisible(int v) { incomeUnvisible = v; }
	public int getHomeProvinceIdUnvisible() { return homeProvinceIdUnvisible; }
	public void setHomeProvinceIdUnvisible(int v) { homeProvinceIdUnvisible = v; }
	/**
	 * homeCityIdUnvisible is the one hide flag here with a setter but no getter.
	 */
	public void setHomeCityIdUnvisible(int v) { homeCityIdUnvisible = v; }
	public int getAutoUnvisible() { return autoUnvisible; }
	public void setAutoUnvisible(int v) { autoUnvisible = v; }
	public int getHouseUnvisible() { return houseUnvisible; }
	public void setHouseUnvisible(int v) { houseUnvisible = v; }
	public int getLoveProcessUnvisible() { return loveProcessUnvisible; }
	public void setLoveProcessUnvisible(int v) { loveProcessUnvisible = v; }
	public int getPropertyUnvisible() { return propertyUnvisible; }
	public void setPropertyUnvisible(int v) { propertyUnvisible = v; }

	/**
	 * Builds a one-line dump labelled FPUser from 40 fields; realName, ageGroup, visitCount,
	 * hobbyCount, the job, salary and other level fields, and every field from mobilePhoneStar on
	 * are not included.
	 */
	@Override
	public String toString() {
		// Lists are printed with ArrayList.toString, which calls toString on each PhotoInfo and
		// TagItem; quoted strings that are null print as 'null' inside the quotes.
		return "FPUser{" +
				"uid='" + uid + '\'' +
				", account='" + account + '\'' +
				", phone='" + phone + '\'' +
				", nickName='" + nickName + '\'' +
				", avatar='" + avatar + '\'' +
				", identity=" + identity +
				", age=" + age +
				", gender=" + gender +
				", declaration='" + declaration + '\'' +
				", height=" + height +
				", weight=" + weight +
				", bloodType=" + bloodType +
				", nation=" + nation +
				", constellation=" + constellation +
				", siteProvince=" + siteProvince +
				", siteProvinceName=" + siteProvinceName +
				", siteCity=" + siteCity +
				", siteCityName=" + siteCityName +
				", habitSmoke=" + habitSmoke +
				", habitDrink=" + habitDrink +
				", education=" + education +
				", religiousBelief=" + religiousBelief +
				", birthdayTimestamp=" + birthdayTimestamp +
				", birthday='" + birthday + '\'' +
				", atPresentLocation='" + atPresentLocation + '\'' +
				", registerProvince=" + registerProvince +
				", registerCity=" + registerCity +
				", monthlyIncome=" + monthlyIncome +
				", buyCar=" + buyCar +
				", buyHouse=" + buyHouse +
				", lonelyHearts=" + lonelyHearts +
				", PersonalAssets=" + personalAssets +
				", LikeMeNum=" + likeMeNum +
				", MyLikeNum=" + myLikeNum +
				", praise=" + praise +
				", integrityPercentage='" + integrityPercentage + '\'' +
				", photoList=" + photoList +
				", tagList=" + tagList +
				", like=" + liked +
				", black=" + blocked +
				'}';
	}
}
