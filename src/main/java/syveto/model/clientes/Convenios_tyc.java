/*
 * Holds one convenio record as plain fields that are filled through setters and read back through
 * getters, with no logic tying any field to another. An instance starts either empty or with just
 * idconvenio and versionconv, and every other field stays at its Java default (0, 0.0 or null)
 * until its setter runs. Getters for String fields turn a null into an empty string, while the
 * int, double and Date getters return the field as stored, so a Date can still come back null. No
 * method checks ranges or formats, and the order of calls does not matter.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Declares GenericModel but defines nothing beyond its constructors, setters and getters.
 */
public class Convenios_tyc implements GenericModel 
{

	/**
	 * idconvenio and versionconv are the only two fields the two-argument constructor sets.
	 */
	private int  idconvenio;
	private int versionconv;
	private int idcliente;
	private String idoficinacliente;
	private int idciudad;
	private int idestado;
	private String domicilio;
	private String colonia;
	private String giro;
	private String rfc;
	private String telefono;
	private String representante;
	private String correo;
	private String puesto;
	private String telefonorep;
	/**
	 * fechainicio and fechafin are stored independently, and nothing here checks that one comes
	 * before the other or that either is set.
	 */
	private Date fechainicio;
	private Date fechafin;
	/**
	 * Doubles keep whatever number the setter receives, with no rounding, scaling or bounds
	 * applied, so 0.0 can mean either a stored zero or a value that was never set.
	 */
	private double porcentajeseguro;
	private int estatus;
	private int idpersonal;
	private String idoficina;
	/**
	 * The date and the time of creation, and later of modification, are each kept in a separate
	 * Date field; nothing here merges fechaalta with horaalta or fechamod with horamod.
	 */
	private Date fechaalta;
	private Date horaalta;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;
	private String observaciones;
	private int numerocliente;
	private int diascredito;
	
	/**
	 * Fields from here to fotos, and observacionesconvenio after them, are set only through their
	 * own setters, because no constructor touches them.
	 */
	private String nombremercancia;
	private int tipomercancia;
	private int tipoempaque;
	/**
	 * estibable and fotos are ints, so the code imposes no yes/no limit on them and any int is
	 * stored and returned as given.
	 */
	private int estibable;
	private double importecompromiso;
	private double pesopromedio;
	private double pesovolumetrico;
	private int fotos;
	
	private String observacionesconvenio;

	/**
	 * Leaves every field at its default: ints at 0, doubles at 0.0, and Strings and Dates at null.
	 */
	public Convenios_tyc() {
	}


	public Convenios_tyc(int idconvenio, int versionconv) {
		// Runs the empty no-argument constructor first and then stores the two ids; for example,
		// new Convenios_tyc(5, 2) yields getIdconvenio() 5, getVersionconv() 2 and getIdcliente()
		// 0.
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
	}


	public void setIdconvenio(int idconvenio) {
		this.idconvenio = idconvenio;
	}


	public void setVersionconv(int versionconv) {
		this.versionconv = versionconv;
	}


	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}


	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}


	public void setIdciudad(int idciudad) {
		this.idciudad = idciudad;
	}


	public void setIdestado(int idestado) {
		this.idestado = idestado;
	}


	/**
	 * String setters accept null, and the matching getter hides it by returning an empty string.
	 */
	public void setDomicilio(String domicilio) {
		this.domicilio = domicilio;
	}


	public void setColonia(String colonia) {
		this.colonia = colonia;
	}


	public void setGiro(String giro) {
		this.giro = giro;
	}


	public void setRfc(String rfc) {
		this.rfc = rfc;
	}


	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}


	public void setRepresentante(String representante) {
		this.representante = representante;
	}


	public void setCorreo(String correo) {
		this.correo = correo;
	}


	public void setPuesto(String puesto) {
		this.puesto = puesto;
	}


	public void setTelefonorep(String telefonorep) {
		this.telefonorep = telefonorep;
	}


	/**
	 * Stores the caller's Date reference itself, so a later change made to that Date object
	 * through the caller's reference shows up here too.
	 */
	public void setFechainicio(Date fechainicio) {
		this.fechainicio = fechainicio;
	}


	public void setFechafin(Date fechafin) {
		this.fechafin = fechafin;
	}


	public void setPorcentajeseguro(double porcentajeseguro) {
		this.porcentajeseguro = porcentajeseguro;
	}


	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}


	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}


	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}


	public void setFechaalta(Date fechaalta) {
		this.fechaalta = fechaalta;
	}


	public void setHoraalta(Date horaalta) {
		this.horaalta = horaalta;
	}


	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}


	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}


	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}


	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}


	public void setNumerocliente(int numerocliente) {
		this.numerocliente = numerocliente;
	}


	public void setDiascredito(int diascredito) {
		this.diascredito = diascredito;
	}


	public void setNombremercancia(String nombremercancia) {
		this.nombremercancia = nombremercancia;
	}


	public void setTipomercancia(int tipomercancia) {
		this.tipomercancia = tipomercancia;
	}


	public void setTipoempaque(int tipoempaque) {
		this.tipoempaque = tipoempaque;
	}


	public void setEstibable(int estibable) {
		this.estibable = estibable;
	}


	public void setImportecompromiso(double importecompromiso) {
		this.importecompromiso = importecompromiso;
	}


	public void setPesopromedio(double pesopromedio) {
		this.pesopromedio = pesopromedio;
	}


	public void setPesovolumetrico(double pesovolumetrico) {
		this.pesovolumetrico = pesovolumetrico;
	}


	public void setFotos(int fotos) {
		this.fotos = fotos;
	}


	public void setObservacionesconvenio(String observacionesconvenio) {
		this.observacionesconvenio = observacionesconvenio;
	}


	public int getIdconvenio() {
		return idconvenio;
	}


	public int getVersionconv() {
		return versionconv;
	}


	public int getIdcliente() {
		return idcliente;
	}


	public String getIdoficinacliente() {
		// Every String getter in this class follows the same rule: a null field yields "", and any
		// other value, including "" itself, comes back unchanged, so callers cannot tell an unset
		// field from one set to "" through the getter.
		if(idoficinacliente == null)
		{
			return "";
		}
		else
		{
			return idoficinacliente;	
		}
		 
	}


	public int getIdciudad() {
		return idciudad;
	}


	public int getIdestado() {
		return idestado;
	}


	public String getDomicilio() {
		if(domicilio == null)
		{
			return "";
		}
		else
		{
			return domicilio;	
		}
	}


	public String getColonia() {
		if(colonia == null)
		{
			return "";
		}
		else
		{
			return colonia;	
		}
	}


	public String getGiro() {
		if(giro == null)
		{
			return "";
		}
		else
		{
			return giro;	
		}
	}


	public String getRfc() {
		if(rfc == null)
		{
			return "";
		}
		else
		{
			return rfc;	
		}
	}


	public String getTelefono() {
		if(telefono == null)
		{
			return "";
		}
		else
		{
			return telefono;	
		}
	}


	public String getRepresentante() {
		if(representante == null)
		{
			return "";
		}
		else
		{
			return representante;	
		}
	}


	public String getCorreo() {
		if(correo == null)
		{
			return "";
		}
		else
		{
			return correo;	
		}
	}


	public String getPuesto() {
		if(puesto == null)
		{
			return "";
		}
		else
		{
			return puesto;	
		}
	}


	public String getTelefonorep() {
		if(telefonorep == null)
		{
			return "";
		}
		else
		{
			return telefonorep;	
		}
	}


	/**
	 * Date getters apply no default and return null when the setter was never called or was passed
	 * null.
	 */
	public Date getFechainicio() {
		return fechainicio;
	}


	public Date getFechafin() {
		return fechafin;
	}


	public double getPorcentajeseguro() {
		return porcentajeseguro;
	}


	public int getEstatus() {
		return estatus;
	}


	public int getIdpersonal() {
		return idpersonal;
	}


	public String getIdoficina() {
		if(idoficina == null)
		{
			return "";
		}
		else
		{
			return idoficina;	
		}
	}


	public Date getFechaalta() {
		return fechaalta;
	}


	public Date getHoraalta() {
		return horaalta;
	}


	public int getIdpersonalmod() {
		return idpersonalmod;
	}


	public Date getFechamod() {
		return fechamod;
	}


	public Date getHoramod() {
		return horamod;
	}


	public String getObservaciones() {
		if(observaciones == null)
		{
			return "";
		}
		else
		{
			return observaciones;	
		}
	}


	public int getNumerocliente() {
		return numerocliente;
	}


	/**
	 * Int getters return 0 for an unset field, and the code does not distinguish that from a
	 * stored 0.
	 */
	public int getDiascredito() {
		return diascredito;
	}


	public String getNombremercancia() {
		if(nombremercancia == null)
		{
			return "";
		}
		else
		{
			return nombremercancia;	
		}
	}


	public int getTipomercancia() {
		return tipomercancia;
	}


	public int getTipoempaque() {
		return tipoempaque;
	}


	public int getEstibable() {
		return estibable;
	}


	public double getImportecompromiso() {
		return importecompromiso;
	}


	public double getPesopromedio() {
		return pesopromedio;
	}


	public double getPesovolumetrico() {
		return pesovolumetrico;
	}


	public int getFotos() {
		return fotos;
	}


	public String getObservacionesconvenio() {
		// Uses the same null-to-empty rule, but on its own field: with only observacionesconvenio
		// unset, this returns "" while getObservaciones() still returns whatever was stored in
		// observaciones.
		if(observacionesconvenio == null)
		{
			return "";
		}
		else
		{
			return observacionesconvenio;	
		}
	}



}
