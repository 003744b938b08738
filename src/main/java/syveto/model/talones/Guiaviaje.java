/*
 * Holds one guide-per-trip row as eighteen private fields, each with its own setter and getter,
 * and implements GenericModel so it can go wherever that type is expected. No accessor reads or
 * writes any field but its own, so setters may be called in any order and nothing checks that a
 * bean is fully filled. The three-argument constructor fills idviaje, idoficina and no_guia, and
 * every other field keeps its Java default (0, 0.0 or null) until set. String getters turn null
 * into "", while Date getters hand back the stored reference, which may be null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

//Bean para operar con la informacin en la tabla guiaviaje
public class Guiaviaje implements GenericModel {
	/**
	 * The only long in this bean; the other numeric ids are int, so moving this value into an int
	 * elsewhere needs a cast and can lose digits above 2147483647.
	 */
	private long idviaje;
	private String idoficina;
	private String no_guia;
	private String idoficinaguia;
	private int estatusguia;
	private int consecutivo;
	private int impresionpreguia;
	private int impresionguia;
	private int estatus;
	private int idpersonal;
	/**
	 * Both this and horamod are java.util.Date, which carries day and time together; the bean
	 * keeps them as two separate fields and never relates one to the other.
	 */
	private Date fechamod;
	private Date horamod;
	private double totalguia;
	private String idoficinadeposito;
	private double totaldeposito;
	private int operacionguia;
	private String idoficinadestino;
	private int visitada;

	public Guiaviaje() {
	}
	//Constructor para obtencin de datos de una gua especficado su N. Viaje, Sucursal de Registro y su clave.
	public Guiaviaje(long idviaje, String idoficina, String no_guia) {
		// The empty constructor sets nothing, so the fifteen fields not passed here stay at 0, 0.0
		// or null.
		this();
		this.idviaje = idviaje;
		this.idoficina = idoficina;
		this.no_guia = no_guia;
	}
	
	//METODO DEL M. INSERTAR
	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}
	
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	public void setIdoficinaguia(String idoficinaguia) {
		this.idoficinaguia = idoficinaguia;
	}

	public void setEstatusguia(int estatusguia) {
		this.estatusguia = estatusguia;
	}

	public void setConsecutivo(int consecutivo) {
		this.consecutivo = consecutivo;
	}

	public void setImpresionpreguia(int impresionpreguia) {
		this.impresionpreguia = impresionpreguia;
	}

	public void setImpresionguia(int impresionguia) {
		this.impresionguia = impresionguia;
	}
	
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	
	public void setTotalguia(double totalguia) {
		this.totalguia = totalguia;
	}
	
	public void setIdoficinadeposito(String idoficinadeposito) {
		this.idoficinadeposito = idoficinadeposito;
	}
	
	public void setTotaldeposito(double totaldeposito) {
		this.totaldeposito = totaldeposito;
	}
	
	public void setOperacionguia(int operacionguia) {
		this.operacionguia = operacionguia;
	}
	
	public void setIdoficinadestino(String idoficinadestino) {
		this.idoficinadestino = idoficinadestino;
	}
	
	public void setVisitada(int visitada) {
		this.visitada = visitada;
	}
	//Metodo del M. Consultar
	public long getIdviaje() {
		return idviaje;
	}

	public String getIdoficina() {
		// Null becomes "" so callers can compare or concatenate the result without their own null
		// check; an office never set and one set to "" therefore read back the same. The other
		// String getters here follow the same rule.
		if(idoficina==null)
			return "";
		else
			return idoficina;
	}
	
	public String getNo_guia() {
		if(no_guia==null)
			return "";
		else
			return no_guia;
	}	
	
	public String getIdoficinaguia() {
		if(idoficinaguia==null)
			return "";
		else
			return idoficinaguia;
	}
	
	public int getEstatusguia() {
		return estatusguia;
	}
	
	public int getConsecutivo() {
		return consecutivo;
	}
	
	public int getImpresionpreguia() {
		return impresionpreguia;
	}
	
	public int getImpresionguia() {
		return impresionguia;
	}
		
	public int getEstatus() {
		return estatus;
	}
	
	public int getIdpersonal() {
		return idpersonal;
	}
	
	/**
	 * Returns the stored Date itself, not a copy, and null when never set; changing the returned
	 * object changes this bean's value too.
	 */
	public Date getFechamod() {
		return fechamod;
	}
	
	public Date getHoramod() {
		return horamod;
	}
	
	/**
	 * Returned exactly as set; the bean does not derive totalguia from totaldeposito or any other
	 * field, so the caller must keep related amounts consistent.
	 */
	public double getTotalguia() {
		return totalguia;
	}
	
	public String getIdoficinadeposito() {
		if(idoficinadeposito==null)
			return "";
		else
			return idoficinadeposito;
	}
	
	public double getTotaldeposito() {
		return totaldeposito;
	}
	
	public int getOperacionguia() {
		return operacionguia;
	}
	
	public String getIdoficinadestino() {
		if(idoficinadestino==null)
			return "";
		else
			return idoficinadestino;
	}
	
	public int getVisitada(){
		return visitada;
	}
}
