/*
 * Mutable holder for one row keyed by idparametro, implementing GenericModel, with idsistema,
 * nombre, valor, descripcion, idresponsable and the separate Date fields fecha and hora. Setters
 * store values unchanged. String getters map null to "", int getters return 0 until set, and the
 * Date getters return null until set.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Parametros_temporales implements GenericModel {

	private int idparametro;
	private int idsistema;
	private String nombre;
	private String valor;
	private String descripcion;
	private int idresponsable;
	private Date fecha;
	private Date hora;

	public Parametros_temporales () {
		super ();
		
	}

	/**
	 * Only idparametro is filled in here; idsistema and idresponsable stay 0 until their setters
	 * run.
	 */
	public Parametros_temporales (int idparametro) {
		this ();
		this.idparametro = idparametro;
		
	}

	public void setIdparametro (int idparametro) {
		this.idparametro = idparametro;		
	}

	public void setIdsistema (int idsistema) {
		this.idsistema = idsistema;		
	}

	public void setNombre (String nombre) {
		this.nombre = nombre;		
	}

	public void setValor (String valor) {
		this.valor = valor;		
	}

	public void setDescripcion (String descripcion) {
		this.descripcion = descripcion;		
	}

	public void setIdresponsable (int idresponsable) {
		this.idresponsable = idresponsable;		
	}

	public void setFecha (Date fecha) {
		this.fecha = fecha;		
	}

	public void setHora (Date hora) {
		this.hora = hora;		
	}

	public int getIdparametro () {
		return this.idparametro;
	}

	public int getIdsistema () {
		return this.idsistema;
	}

	public String getNombre () {
		if(this.nombre == null) return "";
		return this.nombre;
	}

	public String getValor () {
		if(this.valor == null) return "";
		return this.valor;
	}

	public String getDescripcion () {
		if(this.descripcion == null) return "";
		return this.descripcion;
	}

	public int getIdresponsable () {
		return this.idresponsable;
	}

	/**
	 * fecha and hora are two independent Date references; nothing here combines them or keeps them
	 * consistent with each other.
	 */
	public Date getFecha () {
		return this.fecha;
	}

	public Date getHora () {
		return this.hora;
	}

}
