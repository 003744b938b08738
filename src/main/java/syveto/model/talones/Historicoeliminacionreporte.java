/*
 * Holds eight fields with a setter and getter each, for one report-deletion history row, and
 * implements GenericModel. The one-argument constructor fills only ideliminacion. No setter checks
 * its input, and no getter changes a value except getIp, which returns "" for null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

//Bean para operar con la informacin del historico de eliminacion de un reporte.
public class Historicoeliminacionreporte implements GenericModel {
	private int ideliminacion;
	private String ip;
	private int idpersonal;
	private int idreporte;
	/**
	 * Any int is accepted; the bean does not limit it to a month range such as 1 to 12.
	 */
	private int mes;
	private int numerocircuito;
	private Date fechamod;
	private Date horamod;

	public Historicoeliminacionreporte() {
	}

	public Historicoeliminacionreporte(int ideliminacion) {
		// The empty constructor sets nothing, so every field but ideliminacion keeps its default.
		this();
		this.ideliminacion = ideliminacion;
	}

	public void setIdeliminacion(int ideliminacion) {
		this.ideliminacion = ideliminacion;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	public void setIdreporte(int idreporte) {
		this.idreporte = idreporte;
	}
	
	public void setMes(int mes) {
		this.mes = mes;
	}
	
	public void setNumerocircuito(int numerocircuito) {
		this.numerocircuito = numerocircuito;
	}
	
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	
	public int getIdeliminacion() {
		return ideliminacion;
	}

	public String getIp() {
		// Null becomes "", so an address never set and one set to "" read back alike.
		if(ip==null)
			return"";
		else
			return ip;		
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public int getIdreporte() {
		return idreporte;
	}

	public int getMes() {
		return mes;
	}

	public int getNumerocircuito() {
		return numerocircuito;
	}

	/**
	 * Returns the stored Date itself, null when unset; the same holds for getHoramod.
	 */
	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}
}
