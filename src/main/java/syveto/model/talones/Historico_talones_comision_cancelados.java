/*
 * Holds six fields, each with a setter and getter, and implements GenericModel, with no logic
 * linking one field to another. The three-argument constructor fills the id, cla_talon and
 * idcomision_sucursales. It leaves idpersonalmod and estatus at 0 and fechahoramod at null until
 * set. The lone String getter returns "" instead of null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

//Bean para operar con la informacin en la tabla historico_talones_comision_cancelados
public class Historico_talones_comision_cancelados implements GenericModel {
	private int idhistorico_talon_comision_cancelado;
	private String cla_talon;
	private int idcomision_sucursales;
	private int idpersonalmod;
	private Date fechahoramod;
	private int estatus;

	public Historico_talones_comision_cancelados() {
	}

	public Historico_talones_comision_cancelados(int idhistorico_talon_comision_cancelado, String cla_talon,
			int idcomision_sucursales) {
		// The empty constructor assigns nothing, so three fields stay at their defaults after this
		// runs.
		this();
		this.idhistorico_talon_comision_cancelado = idhistorico_talon_comision_cancelado;
		this.cla_talon				= cla_talon;
		this.idcomision_sucursales	= idcomision_sucursales;
	}
	
	public void setIdhistorico_talon_comision_cancelado(int idhistorico_talon_comision_cancelado){
		this.idhistorico_talon_comision_cancelado = idhistorico_talon_comision_cancelado;
	}
	
	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}
	
	public void setIdcomision_sucursales(int idcomision_sucursales){
		this.idcomision_sucursales = idcomision_sucursales;
	}
	
	public void setIdpersonalmod(int idpersonalmod){
		this.idpersonalmod = idpersonalmod;
	}
	
	public void setFechahoramod(Date fechahoramod){
		this.fechahoramod = fechahoramod;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	//Metodo del M. Consultar	
	public int getIdhistorico_talon_comision_cancelado(){
		return idhistorico_talon_comision_cancelado;
	}
	
	public String getCla_talon() {
		// Null becomes ""; a bean made with the empty constructor therefore reports "" here, not
		// null.
		if(cla_talon==null)
			return "";
		else
			return cla_talon;
		
	}	
		
	public int getIdcomision_sucursales(){
		return idcomision_sucursales;
	}
		
	public int getIdpersonalmod(){
		return idpersonalmod;
	}
	
	/**
	 * Returns the stored reference, null if never set.
	 */
	public Date getFechahoramod(){
		return fechahoramod;
	}
	
	public int getEstatus(){
		return estatus;
	}
}
