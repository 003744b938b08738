/*
 * Holds one historico row keyed by idhistorico. It carries the same idaddenda/idproveedor pair as
 * Addendaproveedores plus an idpersonal and two Date fields. Only the key is set by the
 * one-argument constructor; the rest start at 0 or null.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Addendaproveedores_historico implements GenericModel {
	
	private int idhistorico;
	private int idaddenda;
	private int idproveedor;
	private int idpersonal;
	/**
	 * fechamod and horamod are separate Date objects. Nothing here combines them or checks that
	 * they describe the same moment, and both stay null until set.
	 */
	private Date fechamod;
	private Date horamod;

	// costructores
	public Addendaproveedores_historico(){}
	public Addendaproveedores_historico(int idhistorico){
		this();
		this.idhistorico=idhistorico;
	}
	
	// sets
	public void setIdhistorico(int idhistorico){
		this.idhistorico=idhistorico;
	}
	public void setIdaddenda(int idaddenda){
		this.idaddenda=idaddenda;
	}
	public void setIdproveedor(int idproveedor){
		this.idproveedor=idproveedor;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}
	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}
	
	// gets
	public int getIdhistorico(){
		return idhistorico;
	}
	public int getIdaddenda(){
		return idaddenda;
	}
	public int getIdproveedor(){
		return idproveedor;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public Date getFechamod(){
		return fechamod;
	}
	public Date getHoramod(){
		return horamod;
	}
}
