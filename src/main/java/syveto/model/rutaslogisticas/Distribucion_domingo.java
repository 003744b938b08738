/*
 * Mutable holder keyed by an int id_carga. It carries int tipo_unidad, quimico, orden, estatus,
 * motivos and id_personal values, a Date hora_salida, an observaciones text and a String
 * id_oficina. It is filled through the one-argument constructor or the setters and read through
 * the getters, with no validation. Its fields and accessors match Distribucion_jueves in this
 * document one for one.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Distribucion_domingo implements GenericModel{
	private int id_carga;
	private int tipo_unidad;
	private int quimico;
	private Date hora_salida;
	private int orden;
	private int estatus;
	private String observaciones;
	private int motivos;
	private int id_personal;
	private String id_oficina;
	public Distribucion_domingo() { }

	/**
	 * Fills id_carga only; the rest stay 0 or null until their setters run.
	 */
	public Distribucion_domingo(int id_carga) {
		this();
		this.id_carga=id_carga;
	}

	public void setId_carga(int id_carga) {
		this.id_carga=id_carga;
	}
	public void setTipo_unidad(int tipo_unidad) {
		this.tipo_unidad=tipo_unidad;
	}
	public void setQuimico(int quimico) {
		this.quimico=quimico;
	}
	public void setHora_salida(Date hora_salida) {
		this.hora_salida=hora_salida;
	}
	public void setOrden(int orden) {
		this.orden=orden;
	}
	public void setEstatus(int estatus) {
		this.estatus=estatus;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones=observaciones;
	}
	public void setMotivos(int motivos) {
		this.motivos=motivos;
	}
	public void setId_personal(int id_personal) {
		this.id_personal=id_personal;
	}
	public void setId_oficina(String id_oficina) {
		this.id_oficina=id_oficina;
	}
			

	public int getId_carga() {
		return id_carga;
	} 

	public int getTipo_unidad() {
		return tipo_unidad;
	} 

	public int getQuimico() {
		return quimico;
	} 

	public Date getHora_salida() {
		return hora_salida;
	} 

	public int getOrden() {
		return orden;
	} 

	public int getEstatus() {
		return estatus;
	} 

	/**
	 * Returns "" when observaciones is null, as getId_oficina does for id_oficina, while
	 * getHora_salida has no such default.
	 */
	public String getObservaciones()
	{
		if(observaciones == null)
		return ""; 
		else
		return observaciones;
	}
	public int getMotivos() {
		return motivos;
	} 

	public int getId_personal() {
		return id_personal;
	} 

	public String getId_oficina()
	{
		if(id_oficina == null)
		return ""; 
		else
		return id_oficina;
	}
}
