/*
 * Holds one row keyed by cla_talon as a mutable GenericModel bean, filled through setters or a
 * five-argument constructor and read back through getters. Every String getter replaces a null
 * field with "". The double getters return 0.0 and the Date getters return null when a field is
 * unset. Description fields such as descripcion_unidad and descripcion_claveprod sit beside their
 * key fields but are set independently, so nothing keeps a key and its description in step.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Complementocontenido implements GenericModel{

	private String cla_talon;
	/**
	 * cantidad and peso are separate doubles, and neither is derived from the other, so setting
	 * cantidad to 3 leaves peso at whatever was last stored.
	 */
	private double cantidad;
	private String claveunidadpeso;
	private String descripcion_unidad;
	private String claveprodservcp;
	private String descripcion_claveprod;
	private double peso;
	/**
	 * materialpeligroso and cvematerialpeligroso are independent Strings: neither is checked
	 * against the other, and both read back as "" when unset.
	 */
	private String materialpeligroso;
	private String cvematerialpeligroso;
	private String tipoembalaje;
	private String descripcion_embalaje;
	private double valormercancia;
	/**
	 * fechamod and horamod change only when their own setters are called; no other setter touches
	 * them.
	 */
	private Date fechamod;
	private Date horamod;

	public Complementocontenido(){}
	
	/**
	 * Chains to the no-arg constructor, then sets only the five given fields; peso, valormercancia
	 * and the description Strings stay at 0.0 or null until their setters run.
	 */
	public Complementocontenido(
		String cla_talon,
		double cantidad,
		String claveunidadpeso,
		String claveprodservcp,
		String cvematerialpeligroso){
		this();
		this.cla_talon = cla_talon;
		this.cantidad = cantidad;
		this.claveunidadpeso = claveunidadpeso;
		this.claveprodservcp = claveprodservcp;
		this.cvematerialpeligroso = cvematerialpeligroso;
	}

	public  void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}

	public  void setCantidad(double cantidad){
		this.cantidad = cantidad;
	}

	public  void setClaveunidadpeso(String claveunidadpeso){
		this.claveunidadpeso = claveunidadpeso;
	}

	public  void setDescripcion_unidad(String descripcion_unidad){
		this.descripcion_unidad = descripcion_unidad;
	}

	public  void setClaveprodservcp(String claveprodservcp){
		this.claveprodservcp = claveprodservcp;
	}

	public  void setDescripcion_claveprod(String descripcion_claveprod){
		this.descripcion_claveprod = descripcion_claveprod;
	}

	public  void setPeso(double peso){
		this.peso = peso;
	}

	public  void setMaterialpeligroso(String materialpeligroso){
		this.materialpeligroso = materialpeligroso;
	}

	public  void setCvematerialpeligroso(String cvematerialpeligroso){
		this.cvematerialpeligroso = cvematerialpeligroso;
	}

	public  void setTipoembalaje(String tipoembalaje){
		this.tipoembalaje = tipoembalaje;
	}

	public  void setDescripcion_embalaje(String descripcion_embalaje){
		this.descripcion_embalaje = descripcion_embalaje;
	}

	public  void setValormercancia(double valormercancia){
		this.valormercancia = valormercancia;
	}

	public  void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public  void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public  String getCla_talon(){
		if(this.cla_talon == null){
			return "";
		}else{
		return this.cla_talon;
		}
	}

	public  double getCantidad(){
		return this.cantidad;
	}

	/**
	 * Follows the same null-to-empty rule as every String getter in this class, so a never-set
	 * claveunidadpeso reads as "" and a caller cannot tell unset from explicitly empty.
	 */
	public  String getClaveunidadpeso(){
		if(this.claveunidadpeso == null){
			return "";
		}else{
		return this.claveunidadpeso;
		}
	}

	public  String getDescripcion_unidad(){
		if(this.descripcion_unidad == null){
			return "";
		}else{
		return this.descripcion_unidad;
		}
	}

	public  String getClaveprodservcp(){
		if(this.claveprodservcp == null){
			return "";
		}else{
		return this.claveprodservcp;
		}
	}

	public  String getDescripcion_claveprod(){
		if(this.descripcion_claveprod == null){
			return "";
		}else{
		return this.descripcion_claveprod;
		}
	}

	public  double getPeso(){
		return this.peso;
	}

	public  String getMaterialpeligroso(){
		if(this.materialpeligroso == null){
			return "";
		}else{
		return this.materialpeligroso;
		}
	}

	public  String getCvematerialpeligroso(){
		if(this.cvematerialpeligroso == null){
			return "";
		}else{
		return this.cvematerialpeligroso;
		}
	}

	public  String getTipoembalaje(){
		if(this.tipoembalaje == null){
			return "";
		}else{
		return this.tipoembalaje;
		}
	}

	public  String getDescripcion_embalaje(){
		if(this.descripcion_embalaje == null){
			return "";
		}else{
		return this.descripcion_embalaje;
		}
	}

	/**
	 * Returns 0.0 when never set, which cannot be told apart from a stored zero.
	 */
	public  double getValormercancia(){
		return this.valormercancia;
	}

	/**
	 * May return null, and returns the stored Date as the same object, so changes made through it
	 * affect this instance.
	 */
	public  Date getFechamod(){
		return this.fechamod;
	}

	public  Date getHoramod(){
		return this.horamod;
	}

}
