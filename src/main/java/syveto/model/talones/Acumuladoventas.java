/*
 * Flat mutable record of amounts alongside descriptive fields (rfc, nombre, mes, anio, office,
 * currency, origin, destination, payment type, personal id). It has only the implicit no-argument
 * constructor, so every field starts at 0, 0.0 or null and is filled by setters. No arithmetic
 * happens here: total is stored exactly as given and is never summed from the parts.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Acumuladoventas implements GenericModel {

private String rfc;
private String nombre;
/**
 * mes and anio are strings, not numbers, so any formatting or leading zeros supplied by the caller
 * are kept as is.
 */
private String mes;
private String anio;
/**
 * fecha and hora are two separate java.util.Date objects; nothing here combines them or checks
 * that they agree.
 */
private Date fecha;
private Date hora;
private String idoficina;
private int moneda;
/**
 * The charge fields from flete through otraslineas are independent doubles; no setter updates
 * total, so a caller that changes one part must also set total itself to keep them consistent.
 */
private double flete;
private double seguro;
private double capufe;
private double recoleccion;
private double entrega;
private double maniobras;
private double descuento;
private double otros;
private double gps;
private double iva;
private double retencion;
private double otraslineas;
private double total;
/**
 * viajes is a double although the integer fields below are int, so it can hold a fractional value
 * such as 2.5.
 */
private double viajes;
private int cdorigen;
private int cddestino;
private int tipopago;
private int idpersonal;

public  void setRfc(String p_rfc){this.rfc = p_rfc; }

public  void setNombre(String p_nombre){this.nombre = p_nombre; }

public  void setMes(String p_mes){this.mes = p_mes; }

public  void setAnio(String p_anio){this.anio = p_anio; }

/**
 * The Date reference is kept as passed in, so later changes made to that same object show through
 * getFecha; setHora behaves the same.
 */
public  void setFecha(Date p_fecha){this.fecha = p_fecha; }

public  void setHora(Date p_hora){this.hora = p_hora; }

public  void setIdoficina(String p_idoficina){this.idoficina = p_idoficina; }

public  void setMoneda(int p_moneda){this.moneda = p_moneda; }

public  void setFlete(double p_flete){this.flete = p_flete; }

public  void setSeguro(double p_seguro){this.seguro = p_seguro; }

public  void setCapufe(double p_capufe){this.capufe = p_capufe; }

public  void setRecoleccion(double p_recoleccion){this.recoleccion = p_recoleccion; }

public  void setEntrega(double p_entrega){this.entrega = p_entrega; }

public  void setManiobras(double p_maniobras){this.maniobras = p_maniobras; }

public  void setDescuento(double p_descuento){this.descuento = p_descuento; }

public  void setOtros(double p_otros){this.otros = p_otros; }

public  void setGps(double p_gps){this.gps = p_gps; }

public  void setIva(double p_iva){this.iva = p_iva; }

public  void setRetencion(double p_retencion){this.retencion = p_retencion; }

public  void setOtraslineas(double p_otraslineas){this.otraslineas = p_otraslineas; }

public  void setTotal(double p_total){this.total = p_total; }

public  void setViajes(double p_viajes){this.viajes = p_viajes; }

public  void setCdorigen(int p_cdorigen){this.cdorigen = p_cdorigen; }

public  void setCddestino(int p_cddestino){this.cddestino = p_cddestino; }

public  void setTipopago(int p_tipopago){this.tipopago = p_tipopago; }

public  void setIdpersonal(int p_idpersonal){this.idpersonal = p_idpersonal; }

/**
 * String getters return "" for null, while the Date getters below return null unchanged, so
 * callers must null-check fecha and hora.
 */
public String getRfc(){
if (rfc == null) return "";
return rfc; }

public String getNombre(){
if (nombre == null) return "";
return nombre; }

public String getMes(){
if (mes == null) return "";
return mes; }

public String getAnio(){
if (anio == null) return "";
return anio; }

public Date getFecha(){return fecha; }

public Date getHora(){return hora; }

public String getIdoficina(){
if (idoficina == null) return "";
return idoficina; }

/**
 * moneda is an int code stored unchecked; the amounts are not converted when it changes.
 */
public int getMoneda(){return moneda; }

public double getFlete(){return flete; }

public double getSeguro(){return seguro; }

public double getCapufe(){return capufe; }

public double getRecoleccion(){return recoleccion; }

public double getEntrega(){return entrega; }

public double getManiobras(){return maniobras; }

public double getDescuento(){return descuento; }

public double getOtros(){return otros; }

public double getGps(){return gps; }

public double getIva(){return iva; }

public double getRetencion(){return retencion; }

public double getOtraslineas(){return otraslineas; }

public double getTotal(){return total; }

public double getViajes(){return viajes; }

public int getCdorigen(){return cdorigen; }

public int getCddestino(){return cddestino; }

public int getTipopago(){return tipopago; }

public int getIdpersonal(){return idpersonal; }

}
