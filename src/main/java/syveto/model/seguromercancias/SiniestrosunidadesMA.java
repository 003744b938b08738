/*
 * Holds one record as a mutable bean. It is created either empty or with only idsiniestro_unidad,
 * then each field is written by its own setter and read back by its own getter. No method reads or
 * changes any field but its own, so values such as recuperado and porrecuperar are never derived
 * from one another here. Unset int and double fields read as 0 and 0.0, and unset Date fields read
 * as null. Every String getter turns a null field into an empty string.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * The class declares only constructors and accessors: all 40 fields are private, and each has
 * exactly one setter and one getter.
 */
public class SiniestrosunidadesMA implements GenericModelMA{
private int idsiniestro_unidad;
private int idunidad;
private int idtipounidad;
private int idviaje;
/**
 * This is the only id-named field stored as a String rather than an int, so it is the only
 * identifier here that can be null; its getter hides that by returning an empty string.
 */
private String idoficinaviaje;
private int idsiniestro;
/**
 * Date fields start as null and their getters pass null through, unlike the String getters, so
 * code that formats these values must handle null.
 */
private Date fechahorasiniestro;
private Date fechahorareporte;
private int quien_reporta;
private String observaciones;
private int idpersonal;
private int idcausa_siniestro;
private int idciudad;
private String ubicacion;
private String dano_unidad;
private int idunidad_transbordo;
private int idtipounidad_transbordo;
/**
 * No range check is applied, so a record built without setEstatus reports 0, the same as one
 * explicitly set to 0.
 */
private int estatus;
private Date fechahoracierre_siniestro;
private String otro;
private String folioregistro;
private String observaciones_cierre;
private int idremolque;
private String noeconomico;
private int idoperador;
private int idresponsable_siniestro_unidad;
/**
 * Money-like values are doubles stored exactly as given; no setter rounds them, checks their sign
 * or updates a related total.
 */
private double importe_grat;
private int idcliente;
private double gratificaciontotal;
private double recuperado;
private double porrecuperar;
private int entrevista;
private Date fechaentrevista;
private Date fechasolicitud;
private String valeretencion;
private int dictamenanalisis;
private double monto;
/**
 * The date and time of the last change are two separate Date objects, and nothing here combines
 * them or keeps them consistent.
 */
private Date fechamod;
private Date horamod;
private int idpersonalmod;
	//constructor vacio
	public SiniestrosunidadesMA() {}
	//constructor para los parametros de busqueda minima
	public SiniestrosunidadesMA(int idsiniestro_unidad) {
		// Chains to the empty constructor, which sets nothing, so every field other than the key
		// keeps its Java default.
		this();
		// Only the key is set. For example, new SiniestrosunidadesMA(15) gives
		// getIdsiniestro_unidad() 15, getIdunidad() 0 and getObservaciones() an empty string.
		this.idsiniestro_unidad = idsiniestro_unidad;
	}
	//metodos sets
	public void setIdsiniestro_unidad(int idsiniestro_unidad){this.idsiniestro_unidad = idsiniestro_unidad;}
	public void setIdunidad(int idunidad){this.idunidad = idunidad;}
	public void setIdtipounidad(int idtipounidad){this.idtipounidad = idtipounidad;}
	public void setIdviaje(int idviaje){this.idviaje = idviaje;}
	public void setIdoficinaviaje(String idoficinaviaje){this.idoficinaviaje = idoficinaviaje;}
	public void setIdsiniestro(int idsiniestro){this.idsiniestro = idsiniestro;}
	/**
	 * Stores the caller's Date reference itself, not a copy, so a later change to that Date object
	 * through the caller's reference shows up in this record.
	 */
	public void setFechahorasiniestro(Date fechahorasiniestro){this.fechahorasiniestro = fechahorasiniestro;}
	public void setFechahorareporte(Date fechahorareporte){this.fechahorareporte = fechahorareporte;}
	public void setQuien_reporta(int quien_reporta){this.quien_reporta = quien_reporta;}
	public void setObservaciones(String observaciones){this.observaciones = observaciones;}
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}
	public void setIdcausa_siniestro(int idcausa_siniestro){this.idcausa_siniestro = idcausa_siniestro;}
	public void setIdciudad(int idciudad){this.idciudad = idciudad;}
	public void setUbicacion(String ubicacion){this.ubicacion = ubicacion;}
	public void setDano_unidad(String dano_unidad){this.dano_unidad = dano_unidad;}
	public void setIdunidad_transbordo(int idunidad_transbordo){this.idunidad_transbordo = idunidad_transbordo;}
	public void setIdtipounidad_transbordo(int idtipounidad_transbordo){this.idtipounidad_transbordo = idtipounidad_transbordo;}
	public void setEstatus(int estatus){this.estatus = estatus;}
	public void setFechahoracierre_siniestro(Date fechahoracierre_siniestro){this.fechahoracierre_siniestro = fechahoracierre_siniestro;}
	public void setOtro(String otro){this.otro = otro;}
	public void setFolioregistro(String folioregistro){this.folioregistro = folioregistro;}
	public void setObservaciones_cierre(String observaciones_cierre){this.observaciones_cierre = observaciones_cierre;}
	public void setIdremolque(int idremolque){this.idremolque = idremolque;}
	public void setNoeconomico(String noeconomico){this.noeconomico = noeconomico;}
	public void setIdoperador(int idoperador){this.idoperador = idoperador;}
	public void setIdresponsable_siniestro_unidad(int idresponsable_siniestro_unidad){this.idresponsable_siniestro_unidad = idresponsable_siniestro_unidad;}
	public void setImporte_grat(double importe_grat){this.importe_grat = importe_grat;}
	public void setIdcliente(int idcliente){this.idcliente = idcliente;}
	public void setGratificaciontotal(double gratificaciontotal){this.gratificaciontotal = gratificaciontotal;}
	/**
	 * Setting recuperado leaves porrecuperar untouched. On a record with porrecuperar 1000.0,
	 * calling setRecuperado(300.0) still leaves getPorrecuperar() returning 1000.0.
	 */
	public void setRecuperado(double recuperado){this.recuperado = recuperado;}
	public void setPorrecuperar(double porrecuperar){this.porrecuperar = porrecuperar;}
	public void setEntrevista(int entrevista){this.entrevista = entrevista;}
	public void setFechaentrevista(Date fechaentrevista){this.fechaentrevista = fechaentrevista;}
	public void setFechasolicitud(Date fechasolicitud){this.fechasolicitud = fechasolicitud;}
	public void setValeretencion(String valeretencion){this.valeretencion = valeretencion;}
	public void setDictamenanalisis(int dictamenanalisis){this.dictamenanalisis = dictamenanalisis;}
	public void setMonto(double monto){this.monto = monto;}
	public void setFechamod(Date fechamod){this.fechamod = fechamod;}
	public void setHoramod(Date horamod){this.horamod = horamod;}
	public void setIdpersonalmod(int idpersonalmod){this.idpersonalmod = idpersonalmod;}
	//metodos gets
	public int getIdsiniestro_unidad(){ return idsiniestro_unidad; }
	public int getIdunidad(){ return idunidad; }
	public int getIdtipounidad(){ return idtipounidad; }
	public int getIdviaje(){ return idviaje; }
	public String getIdoficinaviaje(){ 
	  // Callers cannot tell a field that was never set from one set to empty text, because a null
	  // field yields an empty string; every String getter below follows the same rule.
	  if(idoficinaviaje==null) return "";
	else return idoficinaviaje; }
	public int getIdsiniestro(){ return idsiniestro; }
	public Date getFechahorasiniestro(){ return fechahorasiniestro; }
	public Date getFechahorareporte(){ return fechahorareporte; }
	public int getQuien_reporta(){ return quien_reporta; }
	public String getObservaciones(){ 
	  if(observaciones==null) return "";
	else return observaciones; }
	public int getIdpersonal(){ return idpersonal; }
	public int getIdcausa_siniestro(){ return idcausa_siniestro; }
	public int getIdciudad(){ return idciudad; }
	public String getUbicacion(){ 
	  if(ubicacion==null) return "";
	else return ubicacion; }
	public String getDano_unidad(){ 
	  if(dano_unidad==null) return "";
	else return dano_unidad; }
	public int getIdunidad_transbordo(){ return idunidad_transbordo; }
	public int getIdtipounidad_transbordo(){ return idtipounidad_transbordo; }
	public int getEstatus(){ return estatus; }
	public Date getFechahoracierre_siniestro(){ return fechahoracierre_siniestro; }
	public String getOtro(){ 
	  if(otro==null) return "";
	else return otro; }
	public String getFolioregistro(){ 
	  if(folioregistro==null) return "";
	else return folioregistro; }
	public String getObservaciones_cierre(){ 
	  if(observaciones_cierre==null) return "";
	else return observaciones_cierre; }
	public int getIdremolque(){ return idremolque; }
	public String getNoeconomico(){ 
	  if(noeconomico==null) return "";
	else return noeconomico; }
	public int getIdoperador(){ return idoperador; }
	public int getIdresponsable_siniestro_unidad(){ return idresponsable_siniestro_unidad; }
	/**
	 * Returns the raw double, or 0.0 when it was never set; no scale or currency is applied.
	 */
	public double getImporte_grat(){ return importe_grat; }
	public int getIdcliente(){ return idcliente; }
	public double getGratificaciontotal(){ return gratificaciontotal; }
	public double getRecuperado(){ return recuperado; }
	public double getPorrecuperar(){ return porrecuperar; }
	public int getEntrevista(){ return entrevista; }
	public Date getFechaentrevista(){ return fechaentrevista; }
	public Date getFechasolicitud(){ return fechasolicitud; }
	public String getValeretencion(){ 
	  if(valeretencion==null) return "";
	else return valeretencion; }
	public int getDictamenanalisis(){ return dictamenanalisis; }
	public double getMonto(){ return monto; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	/**
	 * Like the other int getters, this returns 0 when the setter was never called, so 0 cannot
	 * mark a missing value.
	 */
	public int getIdpersonalmod(){ return idpersonalmod; }
}
