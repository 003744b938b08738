/*
 * Holds one history entry for a toll amount taken on a trip, with the same trip, unit, amount and
 * date fields as Bitacora_importe_casetas_tomadas plus its own id. The three-argument constructor
 * fills that id, idviaje and idunidad; importe starts at 0.0 and the dates at null. Every getter
 * returns its field as stored, with no null replacement.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase de importe de casetas tomadas.
 * 
 */
 
public class Bitacora_importe_casetas_tomadas_historico implements GenericModel{

	// atributos
	private int id_bitacora_importe_casetas_tomadas_historico;
	/**
	 * Unlike the entry id, idviaje and idunidad may repeat across history rows, since nothing here
	 * makes them unique.
	 */
	private int idviaje;
	private int idunidad;
	private double importe;
	private Date fechamod;
	private Date horamod;

	public Bitacora_importe_casetas_tomadas_historico(){
	}

	/**
	 * Argument order is entry id, then trip, then unit; all are ints, so swapped arguments still
	 * compile but are stored in the wrong fields.
	 */
	public Bitacora_importe_casetas_tomadas_historico(int id_bitacora_importe_casetas_tomadas_historico, int idviaje, int idunidad){
		// The empty constructor sets nothing, so this call only keeps the constructor chain
		// consistent; importe, fechamod and horamod stay unset.
		this();
		this.id_bitacora_importe_casetas_tomadas_historico=id_bitacora_importe_casetas_tomadas_historico;
		this.idviaje=idviaje;
		this.idunidad=idunidad;
	}

	//métodos set
	public void setId_bitacora_importe_casetas_tomadas_historico(int id_bitacora_importe_casetas_tomadas_historico){
		this.id_bitacora_importe_casetas_tomadas_historico=id_bitacora_importe_casetas_tomadas_historico;
	}

	public void setIdviaje(int idviaje){
		this.idviaje=idviaje;
	}

	public void setIdunidad(int idunidad){
		this.idunidad=idunidad;
	}

	public void setImporte(double importe){
		this.importe=importe;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	// métodos get
	public int getId_bitacora_importe_casetas_tomadas_historico(){
		return id_bitacora_importe_casetas_tomadas_historico;
	}

	public int getIdviaje(){
		return idviaje;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public double getImporte(){
		return importe;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}
}
