/*
 * Holds one Archivo_certificacion row keyed by id_archivo. It carries nombre and ruta, fecha/hora
 * pairs for alta and mod, an id_estatus_archivo, a mensaje, an idfacturaselectronicas value,
 * peso_archivo and an id_extension_archivo. Values are only stored and returned; no method
 * validates them or relates one to another.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Archivo_certificacion implements GenericModel {
	
	private int id_archivo;
	private String nombre;
	private String ruta;
	private Date fecha_alta;
	private Date hora_alta;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_estatus_archivo;
	private String mensaje;
	/**
	 * Declared int here, while Cfdi and Cuerpofacturaelectronica keep idfacturaselectronicas as
	 * long. Copying one of those into setIdfacturaselectronicas therefore needs an explicit (int)
	 * cast, which keeps only the low 32 bits of larger values.
	 */
	private int idfacturaselectronicas;
	/**
	 * A long, unlike the int id fields, so values above 2147483647 fit without overflow.
	 */
	private long peso_archivo;
	private int id_extension_archivo;

	// costructores
	public Archivo_certificacion(){}
	public Archivo_certificacion(int id_archivo){
		this();
		this.id_archivo=id_archivo;
	}
	
	// sets
	public void setId_archivo(int id_archivo){
		this.id_archivo=id_archivo;
	}
	public void setNombre(String nombre){
		this.nombre=nombre;
	}
	public void setRuta(String ruta){
		this.ruta=ruta;
	}
	public void setFecha_alta(Date fecha_alta){
		this.fecha_alta=fecha_alta;
	}
	public void setHora_alta(Date hora_alta){
		this.hora_alta=hora_alta;
	}
	public void setFecha_mod(Date fecha_mod){
		this.fecha_mod=fecha_mod;
	}
	public void setHora_mod(Date hora_mod){
		this.hora_mod=hora_mod;
	}
	public void setId_estatus_archivo(int id_estatus_archivo){
		this.id_estatus_archivo=id_estatus_archivo;
	}
	public void setMensaje(String mensaje){
		this.mensaje=mensaje;
	}
	public void setIdfacturaselectronicas(int idfacturaselectronicas){
		this.idfacturaselectronicas=idfacturaselectronicas;
	}
	public void setPeso_archivo(long peso_archivo){
		this.peso_archivo=peso_archivo;
	}
	public void setId_extension_archivo(int id_extension_archivo){
		this.id_extension_archivo=id_extension_archivo;
	}
	
	// gets
	public int getId_archivo(){
		return id_archivo;
	}
	public String getNombre(){
		// nombre, ruta and mensaje read back as "" when null, whereas the four Date getters return
		// null for unset dates.
		if (nombre==null) return "";
		return nombre;
	}
	public String getRuta(){
		if (ruta==null) return "";
		return ruta;
	}
	public Date getFecha_alta(){
		return fecha_alta;
	}
	public Date getHora_alta(){
		return hora_alta;
	}
	public Date getFecha_mod(){
		return fecha_mod;
	}
	public Date getHora_mod(){
		return hora_mod;
	}
	public int getId_estatus_archivo(){
		return id_estatus_archivo;
	}
	public String getMensaje(){
		if (mensaje==null) return "";
		return mensaje;
	}
	public int getIdfacturaselectronicas(){
		return idfacturaselectronicas;
	}
	public long getPeso_archivo(){
		return peso_archivo;
	}
	public int getId_extension_archivo(){
		return id_extension_archivo;
	}
}
