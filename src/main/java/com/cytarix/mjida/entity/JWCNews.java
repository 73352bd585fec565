/*
 * Pairs one page of News items with the next page's URL; it has no JSON constructor and is filled
 * only through its setters.
 */
package com.cytarix.mjida.entity;

import java.util.List;

public class JWCNews
{
	private String nextPageUrl;

	private List<News> vos;

	public List<News> getVos()
	{
		return vos;
	}

	public void setVos(List<News> vos)
	{
		this.vos = vos;
	}

	public String getNextPageUrl()
	{
		return nextPageUrl;
	}

	public void setNextPageUrl(String nextPageUrl)
	{
		this.nextPageUrl = nextPageUrl;
	}

}
