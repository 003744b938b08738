/*
 * Links an int idpuesto and a String idoficina to a double porcentaje. Values pass through
 * unchanged, and the idoficina getter returns an empty string in place of null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Porcentaje_comision_personal_sucursales implements GenericModel{
	
	private int idpuesto;
	/**
	 * Stored as a double with no range check, so 12.5 stays 12.5 and values above 100 or below 0
	 * are accepted as given.
	 */
	private double porcentaje;
	private String idoficina;
	
	public Porcentaje_comision_personal_sucursales(){
		
	}
	
	public Porcentaje_comision_personal_sucursales(final int idpuesto, final String idoficina){
		this();
		this.idpuesto = idpuesto;
		this.idoficina = idoficina;
	}

	public void setIdpuesto(final int idpuesto)
	{
		this.idpuesto = idpuesto;
	}

	public void setPorcentaje(final double porcentaje)
	{
		this.porcentaje = porcentaje;
	}

	public void setIdoficina(final String idoficina)
	{
		this.idoficina = idoficina;
	}

	public int getIdpuesto()
	{
		return idpuesto;
	}

	public double getPorcentaje()
	{
		return porcentaje;
	}

	public String getIdoficina()
	{
		if(idoficina == null) {
			return "";
		}
		
		return idoficina;
	}
}
