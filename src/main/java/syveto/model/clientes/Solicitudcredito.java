/*
 * Holds one record's values in private fields that are written through void setters and read
 * through getters, with no other logic. Every String getter turns a null field into "", so a
 * caller reading through the getters cannot tell an unset String from one set to "". Until they
 * are set, int fields read as 0, double fields as 0.0 and Date fields as null. Setters store any
 * value, including null, negatives and repeats, without checks. The class implements GenericModel,
 * so an instance can be passed wherever that interface is expected.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito implements GenericModel {
	/**
	 * The key comes from the int constructor or from setIdsolicitudcredito and is 0 until then;
	 * nothing here enforces uniqueness or a positive value.
	 */
	private int idsolicitudcredito;
	private String folio;
	private String idoficina;
	private String razonsocial;
	private String nombre;
	private String rfc;
	private int codigopostal;
	private int personafisica;
	private String giroempresa;
	private String tipoproducto;
	private String volumendistribucion;
	private String emailxml;
	/**
	 * estatus is a plain int with no range check, so any value is stored and returned unchanged,
	 * and an unset record reads as 0.
	 */
	private int estatus;
	private String calle;
	private String numero;
	private String colonia;
	private int idciudad;
	private String nombreciudad;
	private int idestado;
	private String delegacion;
	private int idformapago;
	private String otraformapago;
	private int idbanco;
	private String cuentabanco;
	private String idoficina_opc;
	private String contacto;
	/**
	 * fecha and hora are separate Date fields that nothing here combines or keeps consistent. Each
	 * setter stores the caller's Date reference, so later changes to that same Date object show
	 * through the getter.
	 */
	private Date fecha;
	private Date hora;
	private String observacionesevidencias;
	
	/**
	 * These credit figures start at 0 or 0.0 and accept any value, including negatives; for
	 * example, new Solicitudcredito(5) reads getLimitecredito() as 0.0 and getDiascredito() as 0
	 * until their setters run.
	 */
	private double limitecredito;
	private int diascredito;
	private int fechacreditobasea;
	private double limiteventa;
	private int idcliente;
	private String idoficinacliente;
	
	private String observacionesgenerales;
	/**
	 * fechamod, horamod and idpersonalmod change only through their own setters, since no other
	 * setter touches them, so editing other fields leaves them as they were.
	 */
	private Date fechamod;
	private Date horamod;
	private int idpersonalmod;
	private String observacionesderechazo;
	private String bancopago;
	
	/**
	 * Leaves every field at its Java default: null for String and Date, 0 for int and 0.0 for
	 * double.
	 */
	public Solicitudcredito() {
		
	}
	
	/**
	 * this() runs the no-argument constructor first, so any setup placed there also applies here.
	 * Only the id is then set; for example, new Solicitudcredito(12) gives getIdsolicitudcredito()
	 * 12 and getFolio() "".
	 */
	public Solicitudcredito(int idsolicitudcredito) {
		this();
		this.idsolicitudcredito=idsolicitudcredito;
	}
	
	public void setIdsolicitudcredito(int idsolicitudcredito) {
		this.idsolicitudcredito=idsolicitudcredito;
	}
	
	public void setFolio(String folio) {
		this.folio=folio;
	}
	
	public void setIdoficina(String idoficina) {
		this.idoficina=idoficina;
	}
	
	public void setRazonsocial(String razonsocial) {
		this.razonsocial=razonsocial;
	}
	
	public void setNombre(String nombre) {
		this.nombre=nombre;
	}
	
	public void setRfc(String rfc) {
		this.rfc=rfc;
	}
	
	public void setCodigopostal(int codigopostal) {
		this.codigopostal=codigopostal;
	}

	public void setPersonafisica(int personafisica) {
		this.personafisica=personafisica;
	}
	
	public void setGiroempresa(String giroempresa) {
		this.giroempresa=giroempresa;
	}
	
	public void setTipoproducto(String tipoproducto) {
		this.tipoproducto=tipoproducto;
	}

	public void setVolumendistribucion(String volumendistribucion) {
		this.volumendistribucion=volumendistribucion;
	}
		
	public void setEmailxml(String emailxml) {
		this.emailxml=emailxml;
	}
	
	public void setEstatus(int estatus) {
		this.estatus=estatus;
	}

	public void setCalle(String calle) {
		this.calle=calle;
	}

	public void setNumero(String numero) {
		this.numero=numero;
	}
	
	public void setColonia(String colonia) {
		this.colonia=colonia;
	}
	
	public void setIdciudad(int idciudad) {
		this.idciudad=idciudad;
	}
	
	public void setNombreciudad(String nombreciudad) {
		this.nombreciudad=nombreciudad;
	}
	
	public void setIdestado(int idestado) {
		this.idestado=idestado;
	}
	
	public void setDelegacion(String delegacion) {
		this.delegacion=delegacion;
	}
	
	public void setIdformapago(int idformapago) {
		this.idformapago=idformapago;
	}
	
	public void setOtraformapago(String otraformapago) {
		this.otraformapago=otraformapago;
	}
	
	public void setIdbanco(int idbanco) {
		this.idbanco=idbanco;
	}
	
	public void setCuentabanco(String cuentabanco) {
		this.cuentabanco=cuentabanco;
	}
	
	public void setIdoficina_opc(String idoficina_opc) {
		this.idoficina_opc=idoficina_opc;
	}
	
	public void setContacto(String contacto) {
		this.contacto=contacto;
	}
	
	public void setFecha(Date fecha) {
		this.fecha=fecha;
	}
	
	public void setHora(Date hora) {
		this.hora=hora;
	}

	public void setObservacionesevidencias(String observacionesevidencias) {
		this.observacionesevidencias=observacionesevidencias;
	}
	
	public void setLimitecredito(double limitecredito) {
		this.limitecredito=limitecredito;
	}
	
	public void setDiascredito(int diascredito) {
		this.diascredito=diascredito;
	}
	
	public void setFechacreditobasea(int fechacreditobasea) {
		this.fechacreditobasea=fechacreditobasea;
	}
	
	public void setLimiteventa(double limiteventa) {
		this.limiteventa=limiteventa;
	}
	
	public void setIdcliente(int idcliente) {
		this.idcliente=idcliente;
	}
	
	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente=idoficinacliente;
	}

	public void setObservacionesgenerales(String observacionesgenerales) {
		this.observacionesgenerales=observacionesgenerales;
	}
	
	public void setFechamod(Date fechamod) {
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod=horamod;
	}
	
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod=idpersonalmod;
	}
	
	public void setObservacionesderechazo(String observacionesderechazo) {
		this.observacionesderechazo=observacionesderechazo;
	}
	
	public void setBancopago(String bancopago) {
		this.bancopago=bancopago;
	}

	public int getIdsolicitudcredito() {
		return this.idsolicitudcredito;
	}
	
	/**
	 * A null folio yields "". After setFolio("A1") this returns "A1", and after setFolio(null) it
	 * returns "" again, so callers can run string operations on the result without a null check.
	 */
	public String getFolio() {
		if (this.folio==null)
			return "";
		return this.folio;
	}
	
	public String getIdoficina() {
		if (this.idoficina==null)
			return "";
		return this.idoficina;
	}
	
	public String getRazonsocial() {
		if (this.razonsocial==null)
			return "";
		return this.razonsocial;
	}
	
	public String getNombre() {
		if (this.nombre==null)
			return "";
		return this.nombre;
	}
	
	public String getRfc() {
		if (this.rfc==null)
			return "";
		return this.rfc;
	}
	
	public int getCodigopostal() {
		return this.codigopostal;
	}

	public int getPersonafisica() {
		return this.personafisica;
	}

	public String getGiroempresa() {
		if (this.giroempresa==null)
			return "";
		return this.giroempresa;
	}
	
	public String getTipoproducto() {
		if (this.tipoproducto==null)
			return "";			
		return this.tipoproducto;
	}
	
	public String getVolumendistribucion() {
		if (this.volumendistribucion==null)
			return "";
		return this.volumendistribucion;
	}
	
	public String getEmailxml() {
		if (this.emailxml==null)
			return "";
		return this.emailxml;
	}
	
	public int getEstatus() {
		return this.estatus;
	}

	/**
	 * The if guards only the first return, and the second return runs for any non-null calle; the
	 * same holds for getColonia below.
	 */
	public String getCalle() {
		if (this.calle==null)
			return "";
			return this.calle;
	}
	
	public String getNumero() {
		if (this.numero==null)
			return "";
		return this.numero;
	}
	
	public String getColonia() {
		if (this.colonia==null)
			return "";
			return this.colonia;
	}
	
	public int getIdciudad() {
		return this.idciudad;
	}
	
	public String getNombreciudad() {
		if (this.nombreciudad==null)
			return "";
		return this.nombreciudad;
	}
	
	public int getIdestado() {
		return this.idestado;
	}
	
	public String getDelegacion() {
		if (this.delegacion==null)
			return "";
		return this.delegacion;
	}
	
	public int getIdformapago() {
		return this.idformapago;
	}
	
	public String getOtraformapago() {
		if (this.otraformapago==null)
			return "";
		return this.otraformapago;
	}
	
	public int getIdbanco() {
		return this.idbanco;
	}
	
	public String getCuentabanco() {
		if (this.cuentabanco==null)
			return "";
		return this.cuentabanco;
	}
	
	public String getIdoficina_opc() {
		if (this.idoficina_opc==null)
			return "";
		return this.idoficina_opc;
	}
	
	public String getContacto() {
		if (this.contacto==null)
			return "";
		return this.contacto;
	}
	
	/**
	 * Returns the stored Date itself, or null if it was never set. Unlike the String getters there
	 * is no default here, so callers must handle null.
	 */
	public Date getFecha() {
		return this.fecha;
	}
	
	public Date getHora() {
		return this.hora;
	}
	
	public String getObservacionesevidencias() {
		if (this.observacionesevidencias==null)
			return "";
		return this.observacionesevidencias;
	}
	
	public double getLimitecredito() {
		return this.limitecredito;
	}
	
	public int getDiascredito() {
		return this.diascredito;
	}
	
	public int getFechacreditobasea() {
		return this.fechacreditobasea;
	}
	
	public double getLimiteventa() {
		return this.limiteventa;
	}
	
	public int getIdcliente() {
		return this.idcliente;
	}
	
	public String getIdoficinacliente() {
		if (this.idoficinacliente==null)
			return "";
		return this.idoficinacliente;		
	}
	
	public String getObservacionesgenerales() {
		if (this.observacionesgenerales==null)
			return "";
		return this.observacionesgenerales;
	}
	
	/**
	 * As with getFecha, this returns the stored reference or null, with no default or copy.
	 */
	public Date getFechamod() {
		return this.fechamod;
	}
	
	public Date getHoramod() {
		return this.horamod;
	}
	
	public int getIdpersonalmod() {
		return this.idpersonalmod;
	}
	
	public String getObservacionesderechazo() {
		if (this.observacionesderechazo==null)
			return "";
		return this.observacionesderechazo;		
	}
	
	/**
	 * bancopago is a String kept apart from the int idbanco, and setting one never changes the
	 * other.
	 */
	public String getBancopago() {
		if (this.bancopago==null)
			return "";
		return this.bancopago;		
	}	
}
