/*
 * Holds one identrega_talones record for GenericModel use, with four separate Date fields and the
 * Strings talon, recibe and observaciones. It also has the ints idtipo_pago and bultos. Setters
 * store values as given, and String getters map null to "".
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Entrega_talones implements GenericModel {
	private int identrega_talones;
	private String talon;
	/**
	 * Each of the four Date fields is set and read on its own; nothing here keeps fecha_entrega
	 * and hora_entrega consistent or orders them against fecha_registro and hora_registro.
	 */
	private Date fecha_entrega;
	private Date hora_entrega;
	private Date fecha_registro;
	private Date hora_registro;
	private String recibe;
	private int idtipo_pago;
	/**
	 * bultos accepts any int, including 0 or negatives, since setBultos does no check.
	 */
	private int bultos;
	private String observaciones;

	public Entrega_talones() {
	
	}

	public Entrega_talones(int identrega_talones) {
		this();
		this.identrega_talones = identrega_talones;
	}

	public void setIdentrega_talones(int identrega_talones){
		this.identrega_talones = identrega_talones;
	}

	public void setTalon(String talon){
		this.talon = talon;
	}

	public void setFecha_entrega(Date fecha_entrega){
		this.fecha_entrega = fecha_entrega;
	}

	public void setHora_entrega(Date hora_entrega){
		this.hora_entrega = hora_entrega;
	}

	public void setFecha_registro(Date fecha_registro){
		this.fecha_registro = fecha_registro;
	}

	public void setHora_registro(Date hora_registro){
		this.hora_registro = hora_registro;
	}

	public void setRecibe(String recibe){
		this.recibe = recibe;
	}

	public void setIdtipo_pago(int idtipo_pago){
		this.idtipo_pago = idtipo_pago;
	}

	public void setBultos(int bultos){
		this.bultos = bultos;
	}

	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public int getIdentrega_talones(){
		return identrega_talones;
	}

	/**
	 * A null talon reads as "", so an empty talon and an unset one look the same.
	 */
	public String getTalon(){
		if(talon == null)
			return "";
		return talon;
	}

	public Date getFecha_entrega(){
		return fecha_entrega;
	}

	public Date getHora_entrega(){
		return hora_entrega;
	}

	public Date getFecha_registro(){
		return fecha_registro;
	}

	public Date getHora_registro(){
		return hora_registro;
	}

	public String getRecibe(){
		if(recibe == null)
			return "";
		return recibe;
	}

	public int getIdtipo_pago(){
		return idtipo_pago;
	}

	public int getBultos(){
		return bultos;
	}

	public String getObservaciones(){
		if(observaciones == null)
			return "";
		return observaciones;
	}

}
