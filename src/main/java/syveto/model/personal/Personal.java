/*
 * Holds one person's record as a flat set of fields that callers fill through setters and read
 * through getters. The only logic is null handling. Every String getter except getNombrecompleto
 * turns a null field into an empty string, so callers can concatenate or compare results without
 * null checks. Date getters return null and int or double getters return 0 when nothing was set.
 * Nothing ties fields to each other or checks a value's range, format or length, so setters may be
 * called in any order and any number of times, and the last call wins.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

/**
 * Implements GenericModel, so instances can go wherever that type is expected. The class defines
 * no equals, hashCode or toString, so two instances with identical field values still compare as
 * different objects.
 */
public class Personal implements GenericModel {
   /**
    * Int fields like this one start at 0 on a new object, so a 0 from getIdpersonal cannot be told
    * apart from a record whose id was never set.
    */
   private int idpersonal; 
   private int idgrupo; 
   private String idusuario; 
   private String idoficina; 
   private String nombre; 
   private String apepaterno; 
   private String apematerno; 
   /**
    * Date fields start as null and are stored by reference. The setter keeps the caller's Date
    * object and the getter returns that same object, so calling setTime on it elsewhere also
    * changes what this record reports.
    */
   private java.util.Date fechanacimiento; 
   private String sexo; 
   private String rfc; 
   private String imss; 
   private String curp; 
   private String nocartilla; 
   private String nolic; 
   private String tipolic; 
   private java.util.Date fechaexplic; 
   private java.util.Date fechavenlic; 
   private String nopasaporte; 
   private java.util.Date fechaexppas; 
   private java.util.Date fechavenpas; 
   private String calle; 
   private String noexterior; 
   private String nointerior; 
   private String colonia; 
   private String delegacion; 
   private String cp; 
   private int idciudad; 
   private String tel; 
   private String lada; 
   /**
    * Held as a plain int with no set of allowed values enforced here, so any int, including a
    * negative one, is stored as given.
    */
   private int edocivil; 
   private String alergias; 
   private String tiposan; 
   private int status; 
   private java.util.Date fechaalta; 
   private String foto; 
   private String voz; 
   private String e_mail; 
   private String fotoperfil; 
   private java.util.Date fechafoto; 
   private java.util.Date fechaaltafoto; 
   private int cuenta; 
   private int mayor; 
   private java.util.Date fechafotoperfil; 
   private java.util.Date fechaaltaperfil; 
   private String nacionalidad; 
   private int essocio; 
   private java.util.Date fechaingreso; 
   private String puesto; 
   private String sobrenombre; 
   private String observaciones; 
   private String observaciones1; 
   /**
    * Stored as a double, so amounts are binary floating point. For example, adding 0.1 three times
    * gives 0.30000000000000004, which matters if callers sum sueldo values without rounding.
    */
   private double sueldo; 
   private int tipopago; 
   private int tiponomina; 
   private String idnomina; 
   private int idpersonaalta; 
   private java.util.Date horaalta; 
   private java.util.Date fechacaptura; 
   private String credinfonavit; 
   private int asegurado; 
   private int idcontrato; 
   private java.util.Date freingreso; 
   private java.util.Date fechamod; 
   private java.util.Date horamod; 
   private int idescolaridad; 
   private int iddocumento; 
   private String carrera; 
   /**
    * Unlike the other fields, this name starts with a capital letter, and its getter returns null
    * rather than an empty string when unset.
    */
   private String Nombrecompleto; 

   // Constructor
   public Personal(){
   }

   /**
    * Sets only idusuario; every other field keeps its default of null, 0 or 0.0 until its setter
    * is called.
    */
   public Personal(String idusuario){
	   // The no-arg constructor has an empty body, so this call adds no setup; the record holds
	   // only defaults before idusuario is assigned.
	   this();
       this.idusuario = idusuario;
   }

   //Metodos

	public int getIdgrupo(){
		// Paired with setIdgrupo, which sits ahead of the remaining setters. Like the other int
		// getters, it returns 0 when the value was never set.
		return this.idgrupo;
	}
	public void setIdgrupo(int idgrupo){
		this.idgrupo = idgrupo;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	/**
	 * Accepts null, but a later getIdusuario then yields "" instead, so once stored, null and ""
	 * read back the same.
	 */
	public void setIdusuario(String idusuario){
		this.idusuario = idusuario;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setApepaterno(String apepaterno){
		this.apepaterno = apepaterno;
	}

	public void setApematerno(String apematerno){
		this.apematerno = apematerno;
	}

	public void setFechanacimiento(java.util.Date fechanacimiento){
		this.fechanacimiento = fechanacimiento;
	}

	public void setSexo(String sexo){
		this.sexo = sexo;
	}

	public void setRfc(String rfc){
		this.rfc = rfc;
	}

	public void setImss(String imss){
		this.imss = imss;
	}

	public void setCurp(String curp){
		this.curp = curp;
	}

	public void setNocartilla(String nocartilla){
		this.nocartilla = nocartilla;
	}

	public void setNolic(String nolic){
		this.nolic = nolic;
	}

	public void setTipolic(String tipolic){
		this.tipolic = tipolic;
	}

	public void setFechaexplic(java.util.Date fechaexplic){
		this.fechaexplic = fechaexplic;
	}

	/**
	 * No ordering check against fechaexplic: a date earlier than the one given to setFechaexplic
	 * is accepted.
	 */
	public void setFechavenlic(java.util.Date fechavenlic){
		this.fechavenlic = fechavenlic;
	}

	public void setNopasaporte(String nopasaporte){
		this.nopasaporte = nopasaporte;
	}

	public void setFechaexppas(java.util.Date fechaexppas){
		this.fechaexppas = fechaexppas;
	}

	/**
	 * Likewise, fechavenpas is not compared with fechaexppas, so any pair of dates is stored.
	 */
	public void setFechavenpas(java.util.Date fechavenpas){
		this.fechavenpas = fechavenpas;
	}

	public void setCalle(String calle){
		this.calle = calle;
	}

	public void setNoexterior(String noexterior){
		this.noexterior = noexterior;
	}

	public void setNointerior(String nointerior){
		this.nointerior = nointerior;
	}

	public void setColonia(String colonia){
		this.colonia = colonia;
	}

	public void setDelegacion(String delegacion){
		this.delegacion = delegacion;
	}

	public void setCp(String cp){
		this.cp = cp;
	}

	public void setIdciudad(int idciudad){
		this.idciudad = idciudad;
	}

	public void setTel(String tel){
		this.tel = tel;
	}

	public void setLada(String lada){
		this.lada = lada;
	}

	public void setEdocivil(int edocivil){
		this.edocivil = edocivil;
	}

	public void setAlergias(String alergias){
		this.alergias = alergias;
	}

	public void setTiposan(String tiposan){
		this.tiposan = tiposan;
	}

	/**
	 * Any int is accepted; no status values are defined or checked here.
	 */
	public void setStatus(int status){
		this.status = status;
	}

	public void setFechaalta(java.util.Date fechaalta){
		this.fechaalta = fechaalta;
	}

	public void setFoto(String foto){
		this.foto = foto;
	}

	public void setVoz(String voz){
		this.voz = voz;
	}

	public void setE_mail(String e_mail){
		this.e_mail = e_mail;
	}

	public void setFotoperfil(String fotoperfil){
		this.fotoperfil = fotoperfil;
	}

	public void setFechafoto(java.util.Date fechafoto){
		this.fechafoto = fechafoto;
	}

	public void setFechaaltafoto(java.util.Date fechaaltafoto){
		this.fechaaltafoto = fechaaltafoto;
	}

	public void setCuenta(int cuenta){
		this.cuenta = cuenta;
	}

	public void setMayor(int mayor){
		this.mayor = mayor;
	}

	public void setFechafotoperfil(java.util.Date fechafotoperfil){
		this.fechafotoperfil = fechafotoperfil;
	}

	public void setFechaaltaperfil(java.util.Date fechaaltaperfil){
		this.fechaaltaperfil = fechaaltaperfil;
	}

	public void setNacionalidad(String nacionalidad){
		this.nacionalidad = nacionalidad;
	}

	public void setEssocio(int essocio){
		this.essocio = essocio;
	}

	public void setFechaingreso(java.util.Date fechaingreso){
		this.fechaingreso = fechaingreso;
	}

	public void setPuesto(String puesto){
		this.puesto = puesto;
	}

	public void setSobrenombre(String sobrenombre){
		this.sobrenombre = sobrenombre;
	}

	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public void setObservaciones1(String observaciones1){
		this.observaciones1 = observaciones1;
	}

	/**
	 * Negative, NaN or infinite values are stored unchanged, since no validation runs here.
	 */
	public void setSueldo(double sueldo){
		this.sueldo = sueldo;
	}

	public void setTipopago(int tipopago){
		this.tipopago = tipopago;
	}

	public void setTiponomina(int tiponomina){
		this.tiponomina = tiponomina;
	}

	public void setIdnomina(String idnomina){
		this.idnomina = idnomina;
	}

	public void setIdpersonaalta(int idpersonaalta){
		this.idpersonaalta = idpersonaalta;
	}

	public void setHoraalta(java.util.Date horaalta){
		this.horaalta = horaalta;
	}

	public void setFechacaptura(java.util.Date fechacaptura){
		this.fechacaptura = fechacaptura;
	}

	public void setCredinfonavit(String credinfonavit){
		this.credinfonavit = credinfonavit;
	}

	public void setAsegurado(int asegurado){
		this.asegurado = asegurado;
	}

	public void setIdcontrato(int idcontrato){
		this.idcontrato = idcontrato;
	}

	public void setFreingreso(java.util.Date freingreso){
		this.freingreso = freingreso;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	/**
	 * Independent of setFechamod: updating one leaves the other untouched, so callers that track
	 * both must set both.
	 */
	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public void setIdescolaridad(int idescolaridad){
		this.idescolaridad = idescolaridad;
	}

	public void setIddocumento(int iddocumento){
		this.iddocumento = iddocumento;
	}

	public void setCarrera(String carrera){
		this.carrera = carrera;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public String getIdusuario(){
		// A null field falls back to "". For example, new Personal().getIdusuario() returns ""
		// while new Personal("u1").getIdusuario() returns "u1". Every String getter below, except
		// getNombrecompleto, repeats this check-and-fallback.
		if(this.idusuario==null){
			return "";
		}else{
		      return this.idusuario;
		}
	}

	public String getIdoficina(){
		if(this.idoficina==null){
			return "";
		}else{
		      return this.idoficina;
		}
	}

	public String getNombre(){
		// Only null triggers the fallback; an empty string is returned as is. A name set to "" and
		// a name never set therefore both read as "".
		if(this.nombre==null){
			return "";
		}else{
		      return this.nombre;
		}
	}

	public String getApepaterno(){
		if(this.apepaterno==null){
			return "";
		}else{
		      return this.apepaterno;
		}
	}

	public String getApematerno(){
		if(this.apematerno==null){
			return "";
		}else{
		      return this.apematerno;
		}
	}

	/**
	 * Dates have no fallback, so this returns null when unset and callers that format it need
	 * their own null check.
	 */
	public java.util.Date getFechanacimiento(){
		return this.fechanacimiento;
	}

	public String getSexo(){
		if(this.sexo==null){
			return "";
		}else{
		      return this.sexo;
		}
	}

	public String getRfc(){
		if(this.rfc==null){
			return "";
		}else{
		      return this.rfc;
		}
	}

	public String getImss(){
		if(this.imss==null){
			return "";
		}else{
		      return this.imss;
		}
	}

	public String getCurp(){
		if(this.curp==null){
			return "";
		}else{
		      return this.curp;
		}
	}

	public String getNocartilla(){
		if(this.nocartilla==null){
			return "";
		}else{
		      return this.nocartilla;
		}
	}

	public String getNolic(){
		if(this.nolic==null){
			return "";
		}else{
		      return this.nolic;
		}
	}

	public String getTipolic(){
		if(this.tipolic==null){
			return "";
		}else{
		      return this.tipolic;
		}
	}

	public java.util.Date getFechaexplic(){
		return this.fechaexplic;
	}

	public java.util.Date getFechavenlic(){
		return this.fechavenlic;
	}

	public String getNopasaporte(){
		if(this.nopasaporte==null){
			return "";
		}else{
		      return this.nopasaporte;
		}
	}

	public java.util.Date getFechaexppas(){
		return this.fechaexppas;
	}

	public java.util.Date getFechavenpas(){
		return this.fechavenpas;
	}

	public String getCalle(){
		if(this.calle==null){
			return "";
		}else{
		      return this.calle;
		}
	}

	public String getNoexterior(){
		if(this.noexterior==null){
			return "";
		}else{
		      return this.noexterior;
		}
	}

	public String getNointerior(){
		if(this.nointerior==null){
			return "";
		}else{
		      return this.nointerior;
		}
	}

	public String getColonia(){
		if(this.colonia==null){
			return "";
		}else{
		      return this.colonia;
		}
	}

	public String getDelegacion(){
		if(this.delegacion==null){
			return "";
		}else{
		      return this.delegacion;
		}
	}

	public String getCp(){
		if(this.cp==null){
			return "";
		}else{
		      return this.cp;
		}
	}

	/**
	 * Returns the stored int exactly as set; no lookup or existence check happens here.
	 */
	public int getIdciudad(){
		return this.idciudad;
	}

	public String getTel(){
		if(this.tel==null){
			return "";
		}else{
		      return this.tel;
		}
	}

	public String getLada(){
		if(this.lada==null){
			return "";
		}else{
		      return this.lada;
		}
	}

	public int getEdocivil(){
		return this.edocivil;
	}

	public String getAlergias(){
		if(this.alergias==null){
			return "";
		}else{
		      return this.alergias;
		}
	}

	public String getTiposan(){
		if(this.tiposan==null){
			return "";
		}else{
		      return this.tiposan;
		}
	}

	public int getStatus(){
		return this.status;
	}

	public java.util.Date getFechaalta(){
		return this.fechaalta;
	}

	public String getFoto(){
		if(this.foto==null){
			return "";
		}else{
		      return this.foto;
		}
	}

	public String getVoz(){
		if(this.voz==null){
			return "";
		}else{
		      return this.voz;
		}
	}

	/**
	 * Returns the text exactly as set, with no format check or trimming.
	 */
	public String getE_mail(){
		if(this.e_mail==null){
			return "";
		}else{
		      return this.e_mail;
		}
	}

	public String getFotoperfil(){
		if(this.fotoperfil==null){
			return "";
		}else{
		      return this.fotoperfil;
		}
	}

	public java.util.Date getFechafoto(){
		return this.fechafoto;
	}

	public java.util.Date getFechaaltafoto(){
		return this.fechaaltafoto;
	}

	public int getCuenta(){
		return this.cuenta;
	}

	public int getMayor(){
		return this.mayor;
	}

	public java.util.Date getFechafotoperfil(){
		return this.fechafotoperfil;
	}

	public java.util.Date getFechaaltaperfil(){
		return this.fechaaltaperfil;
	}

	public String getNacionalidad(){
		if(this.nacionalidad==null){
			return "";
		}else{
		      return this.nacionalidad;
		}
	}

	public int getEssocio(){
		return this.essocio;
	}

	public java.util.Date getFechaingreso(){
		return this.fechaingreso;
	}

	public String getPuesto(){
		if(this.puesto==null){
			return "";
		}else{
		      return this.puesto;
		}
	}

	public String getSobrenombre(){
		if(this.sobrenombre==null){
			return "";
		}else{
		      return this.sobrenombre;
		}
	}

	public String getObservaciones(){
		if(this.observaciones==null){
			return "";
		}else{
		      return this.observaciones;
		}
	}

	public String getObservaciones1(){
		if(this.observaciones1==null){
			return "";
		}else{
		      return this.observaciones1;
		}
	}

	/**
	 * Returns 0.0 when the value was never set, which looks the same as an explicit zero.
	 */
	public double getSueldo(){
		return this.sueldo;
	}

	public int getTipopago(){
		return this.tipopago;
	}

	public int getTiponomina(){
		return this.tiponomina;
	}

	public String getIdnomina(){
		if(this.idnomina==null){
			return "";
		}else{
		      return this.idnomina;
		}
	}

	public int getIdpersonaalta(){
		return this.idpersonaalta;
	}

	public java.util.Date getHoraalta(){
		return this.horaalta;
	}

	public java.util.Date getFechacaptura(){
		return this.fechacaptura;
	}

	public String getCredinfonavit(){
		if(this.credinfonavit==null){
			return "";
		}else{
		      return this.credinfonavit;
		}
	}

	public int getAsegurado(){
		return this.asegurado;
	}

	public int getIdcontrato(){
		return this.idcontrato;
	}

	public java.util.Date getFreingreso(){
		return this.freingreso;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}

	public int getIdescolaridad(){
		return this.idescolaridad;
	}

	public int getIddocumento(){
		return this.iddocumento;
	}

	public String getCarrera(){
		if(this.carrera==null){
			return "";
		}else{
		      return this.carrera;
		}
	}

	public String getNombrecompleto(){
            // Returns the field directly, so an unset value comes back as null, unlike the other
            // String getters. Concatenating it then yields the text "null".
            return Nombrecompleto;
	}
	public void setNombrecompleto(String Nombrecompleto) {
            // Stores the value as given and does not build it from nombre, apepaterno and
            // apematerno, so it can disagree with them if only those fields change.
            this.Nombrecompleto = Nombrecompleto;
           }
}
