/*
 * Holds an int key idadmin_remolques, a String idoficina and an int estatus behind plain setters
 * and getters.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

public class Admin_remolques implements GenericModel
{
	private int idadmin_remolques;
	private String idoficina;
	private int estatus;

	public Admin_remolques()
	{
	}

	public Admin_remolques(int idadmin_remolques)
	{
		this();
		this.idadmin_remolques = idadmin_remolques;
	}

	public void setIdadmin_remolques(int idadmin_remolques)
	{
		this.idadmin_remolques = idadmin_remolques;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public int getIdadmin_remolques()
	{
		return this.idadmin_remolques;
	}

	/**
	 * Returns "" instead of null when idoficina was never set or was set to null, so callers can
	 * compare or concatenate it without a null check.
	 */
	public String getIdoficina()
	{
		if(idoficina == null)
		{
			return "";
		}
		return this.idoficina;
	}

	public int getEstatus()
	{
		return this.estatus;
	}
}
