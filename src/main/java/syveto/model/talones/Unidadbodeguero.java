/*
 * Holds one record keyed by idunidadbodeguero with int codes, unidad and idoficina text, an
 * opening fecha/hora pair, a closing fechacierre/horacierre pair and a long idviaje. Each field
 * has one setter and one getter with no checks between them. Only getUnidad and getIdoficina
 * replace null with an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidadbodeguero implements GenericModel{
	private int idunidadbodeguero, idcortina, idbodeguero, estatus, idpersonal, tipo, cargacapacidad, idoperador;
	private String unidad, idoficina;
	private Date fecha, hora, fechacierre, horacierre;
	/**
	 * idviaje is a long, unlike the int ids, so a value above 2147483647 fits here but would
	 * overflow if a caller narrows it to int.
	 */
	private long idviaje;
	
	public Unidadbodeguero(){}
	/**
	 * Sets only the id; everything else keeps its default, so fechacierre and horacierre read null
	 * until set.
	 */
	public Unidadbodeguero(int idunidadbodeguero){
		this();
		this.idunidadbodeguero = idunidadbodeguero;
	}
	
	public void setIdunidadbodeguero(int idunidadbodeguero){ this.idunidadbodeguero = idunidadbodeguero; }
	public void setUnidad(String unidad){ this.unidad = unidad; }
	public void setIdcortina(int idcortina){ this.idcortina = idcortina; }
	public void setIdbodeguero(int idbodeguero){ this.idbodeguero = idbodeguero; }
	public void setEstatus(int estatus){ this.estatus = estatus; }
	public void setIdpersonal(int idpersonal){ this.idpersonal = idpersonal; }
	public void setFecha(Date fecha){ this.fecha = fecha; }
	public void setHora(Date hora){ this.hora = hora; }
	public void setTipo(int tipo){ this.tipo = tipo; }
	public void setCargacapacidad(int cargacapacidad){ this.cargacapacidad = cargacapacidad; }
	/**
	 * The closing dates are independent of fecha and hora, and nothing checks that the close comes
	 * after the opening.
	 */
	public void setFechacierre(Date fechacierre){ this.fechacierre = fechacierre; }
	public void setHoracierre(Date horacierre){ this.horacierre = horacierre; }
	public void setIdviaje(long idviaje){ this.idviaje = idviaje; }
	public void setIdoficina(String idoficina){ this.idoficina = idoficina; }
	public void setIdoperador(int idoperador){ this.idoperador = idoperador; }
	
	public int getIdunidadbodeguero(){ return idunidadbodeguero; }
	public String getUnidad(){ 
		if (unidad == null){ return ""; }
		return unidad; 
	}
	public int getIdcortina(){ return idcortina; }
	public int getIdbodeguero(){ return idbodeguero; }
	public int getEstatus(){ return estatus; }
	public int getIdpersonal(){ return idpersonal; }
	public Date getFecha(){ return fecha; }
	public Date getHora(){ return hora; }
	public int getTipo(){ return tipo; }
	public int getCargacapacidad(){ return cargacapacidad; }
	public Date getFechacierre(){ return fechacierre; }
	public Date getHoracierre(){ return horacierre; }
	public long getIdviaje(){ return idviaje; }
	public String getIdoficina(){ 
		if (idoficina == null){ return ""; }
		return idoficina; 
	}
	public int getIdoperador(){ return idoperador; }
}
