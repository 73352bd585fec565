/*
 * Holds one meeting record decoded from JSON: time, convener, organizers, location, content,
 * leaders, participants and forwarding range, all kept as strings. The JSON constructor reads
 * eight keys named exactly like the fields and filters each through StringUtils.getFilterData. The
 * no-argument constructor leaves every field null for the setters. toString prints all eight
 * values in declaration order.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class Mettings extends JsonBase
{
	private static final long serialVersionUID = -8387640624923115286L;

	private String meetingTime;
	private String convener;
	private String organizers;
	private String location;
	private String content;
	private String leaderShips;
	private String participants;
	private String forwardingRange;

	/**
	 * Each getString throws JSONException on a missing key, so an instance is built only when all
	 * eight keys are present; an object with just seven of them yields no instance.
	 */
	public Mettings(JSONObject jsondata) throws JSONException
	{
		super();

		// Filtering happens only here; the setters store whatever they are given, so values set
		// later bypass StringUtils.getFilterData.
		this.meetingTime = StringUtils.getFilterData(jsondata.getString("meetingTime"));
		this.convener = StringUtils.getFilterData(jsondata.getString("convener"));
		this.organizers = StringUtils.getFilterData(jsondata.getString("organizers"));
		this.location = StringUtils.getFilterData(jsondata.getString("location"));
		this.content = StringUtils.getFilterData(jsondata.getString("content"));
		this.leaderShips = StringUtils.getFilterData(jsondata.getString("leaderShips"));
		this.participants = StringUtils.getFilterData(jsondata.getString("participants"));
		this.forwardingRange = StringUtils.getFilterData(jsondata.getString("forwardingRange"));
	}

	public Mettings()
	{
		super();
	}

	public String getMeetingTime()
	{
		return meetingTime;
	}

	public void setMeetingTime(String meetingTime)
	{
		this.meetingTime = meetingTime;
	}

	public String getConvener()
	{
		return convener;
	}

	public void setConvener(String convener)
	{
		this.convener = convener;
	}

	public String getOrganizers()
	{
		return organizers;
	}

	public void setOrganizers(String organizers)
	{
		this.organizers = organizers;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getLeaderShips()
	{
		return leaderShips;
	}

	public void setLeaderShips(String leaderShips)
	{
		this.leaderShips = leaderShips;
	}

	public String getParticipants()
	{
		return participants;
	}

	public void setParticipants(String participants)
	{
		this.participants = participants;
	}

	public String getForwardingRange()
	{
		return forwardingRange;
	}

	public void setForwardingRange(String forwardingRange)
	{
		this.forwardingRange = forwardingRange;
	}

	@Override
	public String toString()
	{
		// Content is printed in full, so a long meeting text makes this string equally long.
		return "Mettings [meetingTime=" + meetingTime + ", convener=" + convener + ", organizers=" + organizers + ", location=" + location + ", content=" + content + ", leaderShips=" + leaderShips + ", participants=" + participants + ", forwardingRange=" + forwardingRange + "]";
	}

}
