/*
 * Carries one personal record in dozens of private String, Date, int and double fields, each with
 * a plain setter and getter. The two-argument constructor fills idpersonal and idoficina, the pair
 * its Javadoc marks as the key, and leaves every other field to the setters, none of which checks
 * its input. Every String getter turns null into "", the int and double getters return 0 until
 * set, and the Date getters return null. getNombreCompleto and getNombreCompletoInv build display
 * names from three of those null-safe String getters.
 */
package syveto.model.estibadores;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * 
 * 	Modelo perteneciente a la tabla 
 * 
 * 	personal, del esquema
 * 
 * 	estibadores
 * 
 */

public class Personal implements GenericModel {

	/**
	 * The constructor's Javadoc marks idpersonal and idoficina both as key columns, so a lookup
	 * built only from idpersonal may not single out one record. The same int idpersonal also
	 * appears in the other estibadores models, so the value passes between them without
	 * conversion.
	 */
	private int idpersonal;
	
	private String idusuario;
	
	/**
	 * idoficina is a String, unlike the numeric idpersonal, so this half of the key has to be
	 * compared with equals, not ==.
	 */
	private String idoficina;
	
	private String nombre;
	
	private String apepaterno;
	
	private String apematerno;
	
	/**
	 * Stays null until setFechanacimiento runs, and getFechanacimiento returns that null as is,
	 * with no default.
	 */
	private Date fechanacimiento;
	
	private String sexo;
	
	private String rfc;
	
	private String imss;
	
	private String curp;
	
	private String nocartilla;
	
	private String nolic;
	
	private String tipolic;
	
	private Date fechaexplic;
	
	private Date fechavenlic;
	
	private String nopasaporte;
	
	private Date fechaexppas;
	
	private Date fechavenpas;
	
	private String calle;
	
	private String noexterior;
	
	private String nointerior;
	
	private String colonia;
	
	private String delegacion;
	
	private String cp;
	
	/**
	 * An idciudad that was never set reads back as 0, which callers cannot tell apart from a
	 * stored 0.
	 */
	private int idciudad;
	
	private String tel;
	
	private String lada;
	
	private int edocivil;
	
	private String alergias;
	
	private String tiposan;
	
	/**
	 * status is held as an int with no range check, so any value passed to setStatus is stored
	 * exactly as given.
	 */
	private int status;
	
	private Date fechaalta;
	
	private String foto;
	
	private String voz;
	
	private String e_mail;
	
	private String fotoperfil;
	
	private Date fechafoto;
	
	private Date fechaaltafoto;
	
	private int cuenta;
	
	private int mayor;
	
	private Date fechafotoperfil;
	
	private Date fechaaltaperfil;
	
	private String nacionalidad;
	
	private int essocio;
	
	private Date fechaingreso;
	
	private String puesto;
	
	private String sobrenombre;
	
	private String observaciones;
	
	private String observaciones1;
	
	/**
	 * sueldo is a double and setSueldo stores it unrounded, so decimal amounts carry binary
	 * rounding error. For example, adding 0.1 and 0.2 gives 0.30000000000000004.
	 */
	private double sueldo;
	
	private int tipopago;
	
	private int tiponomina;
	
	private String idnomina;
	
	private int idpersonaalta;
	
	/**
	 * horaalta is a Date of its own beside fechaalta. Nothing here merges the two, so code that
	 * needs one instant must combine them itself.
	 */
	private Date horaalta;
	
	private Date fechacaptura;
	
	private String credinfonavit;
	
	private int asegurado;
	
	private int idcontrato;
	
	private Date freingreso;
	
	/**
	 *   Constructor 
	 */
	
	public Personal() {
		
	}								
									
									
	/**
	 * @param idpersonal identificador principal de la tabla
	 * @param idoficina identificador principal de la tabla
	 */
	
	public Personal(int idpersonal,String idoficina) {
		
		// The empty constructor does nothing, so after this call every field except the two keys
		// keeps its Java default: null for String and Date, 0 for numbers.
		this();
		
		this.idpersonal = idpersonal;
		
		// A null idoficina is stored as given; getIdoficina will then report "" rather than null.
		this.idoficina = idoficina;
		
	}									
									
	public void setIdpersonal(int idpersonal) {
		
			this.idpersonal = idpersonal;
		
	}
	
	public void setIdusuario(String idusuario) {
		
			this.idusuario = idusuario;
		
	}
	
	public void setIdoficina(String idoficina) {
		
			this.idoficina = idoficina;
		
	}
	
	public void setNombre(String nombre) {
		
			this.nombre = nombre;
		
	}
	
	public void setApepaterno(String apepaterno) {
		
			this.apepaterno = apepaterno;
		
	}
	
	public void setApematerno(String apematerno) {
		
			this.apematerno = apematerno;
		
	}
	
	public void setFechanacimiento(Date fechanacimiento) {
		
			this.fechanacimiento = fechanacimiento;
		
	}
	
	public void setSexo(String sexo) {
		
			this.sexo = sexo;
		
	}
	
	public void setRfc(String rfc) {
		
			this.rfc = rfc;
		
	}
	
	public void setImss(String imss) {
		
			this.imss = imss;
		
	}
	
	public void setCurp(String curp) {
		
			this.curp = curp;
		
	}
	
	public void setNocartilla(String nocartilla) {
		
			this.nocartilla = nocartilla;
		
	}
	
	public void setNolic(String nolic) {
		
			this.nolic = nolic;
		
	}
	
	public void setTipolic(String tipolic) {
		
			this.tipolic = tipolic;
		
	}
	
	public void setFechaexplic(Date fechaexplic) {
		
			this.fechaexplic = fechaexplic;
		
	}
	
	public void setFechavenlic(Date fechavenlic) {
		
			this.fechavenlic = fechavenlic;
		
	}
	
	public void setNopasaporte(String nopasaporte) {
		
			this.nopasaporte = nopasaporte;
		
	}
	
	public void setFechaexppas(Date fechaexppas) {
		
			this.fechaexppas = fechaexppas;
		
	}
	
	public void setFechavenpas(Date fechavenpas) {
		
			this.fechavenpas = fechavenpas;
		
	}
	
	/**
	 * calle, noexterior and nointerior are stored as separate Strings, and nothing in this class
	 * joins them.
	 */
	public void setCalle(String calle) {
		
			this.calle = calle;
		
	}
	
	public void setNoexterior(String noexterior) {
		
			this.noexterior = noexterior;
		
	}
	
	public void setNointerior(String nointerior) {
		
			this.nointerior = nointerior;
		
	}
	
	public void setColonia(String colonia) {
		
			this.colonia = colonia;
		
	}
	
	public void setDelegacion(String delegacion) {
		
			this.delegacion = delegacion;
		
	}
	
	public void setCp(String cp) {
		
			this.cp = cp;
		
	}
	
	public void setIdciudad(int idciudad) {
		
			this.idciudad = idciudad;
		
	}
	
	public void setTel(String tel) {
		
			this.tel = tel;
		
	}
	
	public void setLada(String lada) {
		
			this.lada = lada;
		
	}
	
	public void setEdocivil(int edocivil) {
		
			this.edocivil = edocivil;
		
	}
	
	public void setAlergias(String alergias) {
		
			this.alergias = alergias;
		
	}
	
	public void setTiposan(String tiposan) {
		
			this.tiposan = tiposan;
		
	}
	
	public void setStatus(int status) {
		
			this.status = status;
		
	}
	
	public void setFechaalta(Date fechaalta) {
		
			this.fechaalta = fechaalta;
		
	}
	
	public void setFoto(String foto) {
		
			this.foto = foto;
		
	}
	
	public void setVoz(String voz) {
		
			this.voz = voz;
		
	}
	
	public void setE_mail(String e_mail) {
		
			this.e_mail = e_mail;
		
	}
	
	public void setFotoperfil(String fotoperfil) {
		
			this.fotoperfil = fotoperfil;
		
	}
	
	public void setFechafoto(Date fechafoto) {
		
			this.fechafoto = fechafoto;
		
	}
	
	public void setFechaaltafoto(Date fechaaltafoto) {
		
			this.fechaaltafoto = fechaaltafoto;
		
	}
	
	public void setCuenta(int cuenta) {
		
			this.cuenta = cuenta;
		
	}
	
	public void setMayor(int mayor) {
		
			this.mayor = mayor;
		
	}
	
	public void setFechafotoperfil(Date fechafotoperfil) {
		
			this.fechafotoperfil = fechafotoperfil;
		
	}
	
	public void setFechaaltaperfil(Date fechaaltaperfil) {
		
			this.fechaaltaperfil = fechaaltaperfil;
		
	}
	
	public void setNacionalidad(String nacionalidad) {
		
			this.nacionalidad = nacionalidad;
		
	}
	
	public void setEssocio(int essocio) {
		
			this.essocio = essocio;
		
	}
	
	public void setFechaingreso(Date fechaingreso) {
		
			this.fechaingreso = fechaingreso;
		
	}
	
	public void setPuesto(String puesto) {
		
			this.puesto = puesto;
		
	}
	
	public void setSobrenombre(String sobrenombre) {
		
			this.sobrenombre = sobrenombre;
		
	}
	
	public void setObservaciones(String observaciones) {
		
			this.observaciones = observaciones;
		
	}
	
	public void setObservaciones1(String observaciones1) {
		
			this.observaciones1 = observaciones1;
		
	}
	
	/**
	 * Negative, NaN or infinite amounts are stored unchanged, because nothing here checks the
	 * argument.
	 */
	public void setSueldo(double sueldo) {
		
			this.sueldo = sueldo;
		
	}
	
	public void setTipopago(int tipopago) {
		
			this.tipopago = tipopago;
		
	}
	
	public void setTiponomina(int tiponomina) {
		
			this.tiponomina = tiponomina;
		
	}
	
	public void setIdnomina(String idnomina) {
		
			this.idnomina = idnomina;
		
	}
	
	public void setIdpersonaalta(int idpersonaalta) {
		
			this.idpersonaalta = idpersonaalta;
		
	}
	
	public void setHoraalta(Date horaalta) {
		
			this.horaalta = horaalta;
		
	}
	
	public void setFechacaptura(Date fechacaptura) {
		
			this.fechacaptura = fechacaptura;
		
	}
	
	public void setCredinfonavit(String credinfonavit) {
		
			this.credinfonavit = credinfonavit;
		
	}
	
	public void setAsegurado(int asegurado) {
		
			this.asegurado = asegurado;
		
	}
	
	public void setIdcontrato(int idcontrato) {
		
			this.idcontrato = idcontrato;
		
	}
	
	public void setFreingreso(Date freingreso) {
		
			this.freingreso = freingreso;
		
	}
	
	
	public int getIdpersonal() {
		
			return this.idpersonal;
		
	}
	
	/**
	 * idusuario is a String even though its name matches the numeric id fields, so an unset value
	 * reads as "" rather than 0.
	 */
	public String getIdusuario() {
		
			if(this.idusuario == null){
				return "";
			}
			
			return this.idusuario;
		
	}
	
	/**
	 * Because null becomes "", a Personal built with the no-arg constructor reports an idoficina
	 * of "". It can then be mistaken for a record keyed on an empty idoficina.
	 */
	public String getIdoficina() {
		
			if(this.idoficina == null){
				return "";
			}
			
			return this.idoficina;
		
	}
	
	/**
	 * Returning "" for null keeps getNombreCompleto and getNombreCompletoInv from printing the
	 * word null.
	 */
	public String getNombre() {
		
			if(this.nombre == null){
				return "";
			}
			
			return this.nombre;
		
	}
	
	public String getApepaterno() {
		
			if(this.apepaterno == null){
				return "";
			}
			
			return this.apepaterno;
		
	}
	
	public String getApematerno() {
		
			if(this.apematerno == null){
				return "";
			}
			
			return this.apematerno;
		
	}
	
	/**
	 * Returns the stored Date object itself, so a caller that changes it through its own setters
	 * changes this record too.
	 */
	public Date getFechanacimiento() {
		
			return this.fechanacimiento;
		
	}
	
	public String getSexo() {
		
			if(this.sexo == null){
				return "";
			}
			
			return this.sexo;
		
	}
	
	public String getRfc() {
		
			if(this.rfc == null){
				return "";
			}
			
			return this.rfc;
		
	}
	
	public String getImss() {
		
			if(this.imss == null){
				return "";
			}
			
			return this.imss;
		
	}
	
	public String getCurp() {
		
			if(this.curp == null){
				return "";
			}
			
			return this.curp;
		
	}
	
	public String getNocartilla() {
		
			if(this.nocartilla == null){
				return "";
			}
			
			return this.nocartilla;
		
	}
	
	public String getNolic() {
		
			if(this.nolic == null){
				return "";
			}
			
			return this.nolic;
		
	}
	
	public String getTipolic() {
		
			if(this.tipolic == null){
				return "";
			}
			
			return this.tipolic;
		
	}
	
	public Date getFechaexplic() {
		
			return this.fechaexplic;
		
	}
	
	public Date getFechavenlic() {
		
			return this.fechavenlic;
		
	}
	
	public String getNopasaporte() {
		
			if(this.nopasaporte == null){
				return "";
			}
			
			return this.nopasaporte;
		
	}
	
	public Date getFechaexppas() {
		
			return this.fechaexppas;
		
	}
	
	public Date getFechavenpas() {
		
			return this.fechavenpas;
		
	}
	
	public String getCalle() {
		
			if(this.calle == null){
				return "";
			}
			
			return this.calle;
		
	}
	
	public String getNoexterior() {
		
			if(this.noexterior == null){
				return "";
			}
			
			return this.noexterior;
		
	}
	
	public String getNointerior() {
		
			if(this.nointerior == null){
				return "";
			}
			
			return this.nointerior;
		
	}
	
	public String getColonia() {
		
			if(this.colonia == null){
				return "";
			}
			
			return this.colonia;
		
	}
	
	public String getDelegacion() {
		
			if(this.delegacion == null){
				return "";
			}
			
			return this.delegacion;
		
	}
	
	public String getCp() {
		
			if(this.cp == null){
				return "";
			}
			
			return this.cp;
		
	}
	
	public int getIdciudad() {
		
			return this.idciudad;
		
	}
	
	public String getTel() {
		
			if(this.tel == null){
				return "";
			}
			
			return this.tel;
		
	}
	
	public String getLada() {
		
			if(this.lada == null){
				return "";
			}
			
			return this.lada;
		
	}
	
	public int getEdocivil() {
		
			return this.edocivil;
		
	}
	
	public String getAlergias() {
		
			if(this.alergias == null){
				return "";
			}
			
			return this.alergias;
		
	}
	
	public String getTiposan() {
		
			if(this.tiposan == null){
				return "";
			}
			
			return this.tiposan;
		
	}
	
	public int getStatus() {
		
			return this.status;
		
	}
	
	public Date getFechaalta() {
		
			return this.fechaalta;
		
	}
	
	public String getFoto() {
		
			if(this.foto == null){
				return "";
			}
			
			return this.foto;
		
	}
	
	public String getVoz() {
		
			if(this.voz == null){
				return "";
			}
			
			return this.voz;
		
	}
	
	/**
	 * A caller checking for a missing e_mail must test isEmpty(), because this getter never
	 * returns null.
	 */
	public String getE_mail() {
		
			if(this.e_mail == null){
				return "";
			}
			
			return this.e_mail;
		
	}
	
	/**
	 * fotoperfil and foto are separate Strings with their own Date fields, and each getter reports
	 * "" on its own when its field is unset.
	 */
	public String getFotoperfil() {
		
			if(this.fotoperfil == null){
				return "";
			}
			
			return this.fotoperfil;
		
	}
	
	public Date getFechafoto() {
		
			return this.fechafoto;
		
	}
	
	public Date getFechaaltafoto() {
		
			return this.fechaaltafoto;
		
	}
	
	public int getCuenta() {
		
			return this.cuenta;
		
	}
	
	public int getMayor() {
		
			return this.mayor;
		
	}
	
	public Date getFechafotoperfil() {
		
			return this.fechafotoperfil;
		
	}
	
	public Date getFechaaltaperfil() {
		
			return this.fechaaltaperfil;
		
	}
	
	public String getNacionalidad() {
		
			if(this.nacionalidad == null){
				return "";
			}
			
			return this.nacionalidad;
		
	}
	
	public int getEssocio() {
		
			return this.essocio;
		
	}
	
	public Date getFechaingreso() {
		
			return this.fechaingreso;
		
	}
	
	public String getPuesto() {
		
			if(this.puesto == null){
				return "";
			}
			
			return this.puesto;
		
	}
	
	public String getSobrenombre() {
		
			if(this.sobrenombre == null){
				return "";
			}
			
			return this.sobrenombre;
		
	}
	
	public String getObservaciones() {
		
			if(this.observaciones == null){
				return "";
			}
			
			return this.observaciones;
		
	}
	
	public String getObservaciones1() {
		
			if(this.observaciones1 == null){
				return "";
			}
			
			return this.observaciones1;
		
	}
	
	/**
	 * Returns 0.0 when sueldo was never set, the same value as a stored zero.
	 */
	public double getSueldo() {
		
			return this.sueldo;
		
	}
	
	public int getTipopago() {
		
			return this.tipopago;
		
	}
	
	public int getTiponomina() {
		
			return this.tiponomina;
		
	}
	
	/**
	 * idnomina is a String, so an unset value reads as "". The tiponomina field next to it is an
	 * int and reads as 0.
	 */
	public String getIdnomina() {
		
			if(this.idnomina == null){
				return "";
			}
			
			return this.idnomina;
		
	}
	
	/**
	 * idpersonaalta is an int separate from idpersonal. A reading of 0 means it was never set or
	 * was stored as 0.
	 */
	public int getIdpersonaalta() {
		
			return this.idpersonaalta;
		
	}
	
	public Date getHoraalta() {
		
			return this.horaalta;
		
	}
	
	public Date getFechacaptura() {
		
			return this.fechacaptura;
		
	}
	
	public String getCredinfonavit() {
		
			if(this.credinfonavit == null){
				return "";
			}
			
			return this.credinfonavit;
		
	}
	
	public int getAsegurado() {
		
			return this.asegurado;
		
	}
	
	public int getIdcontrato() {
		
			return this.idcontrato;
		
	}
	
	/**
	 * Null until setFreingreso runs, so callers comparing dates must check for null first.
	 */
	public Date getFreingreso() {
		
			return this.freingreso;
		
	}
	
	
	/**
	 * Joins nombre, apepaterno and apematerno with one space each, using the null-safe getters.
	 * For "X", "Y", "Z" it returns "X Y Z". If apepaterno is null the result is "X  Z" with two
	 * spaces, and if all three are null it is two spaces, not an empty string. Nothing trims the
	 * parts or the result.
	 */
	public String getNombreCompleto() {
		
		return this.getNombre() + " " + this.getApepaterno() + " " + this.getApematerno();
		
	}
	
	/**
	 * Uses the same three parts, with apepaterno and apematerno ahead of nombre. With "X", "Y",
	 * "Z" as above it returns "Y Z X", and a null apematerno gives "Y  X".
	 */
	public String getNombreCompletoInv() {
		
		return this.getApepaterno() + " " + this.getApematerno() + " " + this.getNombre();
		
	}


}
