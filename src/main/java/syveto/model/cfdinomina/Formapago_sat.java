/*
 * Holds one row keyed by the integer idformapago. The row carries a code string, a description, a
 * run of integer fields, two patron strings, a bank-name string, two validity Dates, version and
 * revision strings, and idpersonal with fechamod and horamod. Only idformapago is set by the
 * identification constructor, and every other field is filled by its own setter. The class holds
 * data only: it does not read the integer fields as flags, apply the pattern strings or compare
 * the validity dates.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para el acceso y almacenamiento de datos de
 * <code>Formapago_sat</code>
 *
 */
public class Formapago_sat implements GenericModel {

    private int idformapago;
    private String formapago;			
	private String descripcion;    
	/**
	 * The int fields from bancarizado through tipocadenapago (the two patron Strings excepted)
	 * have no range check; any value, including a negative one, is stored and returned unchanged.
	 */
	private int bancarizado;  
	private int numero_operacion;    
	private int rfcemisor_cuentaordenante;     
	private int cuentaordenante;  
	/**
	 * Kept as an unparsed String that no method here compiles or matches;
	 * getPatron_cuentaordenante returns "" when it is null.
	 */
	private String patron_cuentaordenante;  
	private int rfcemisor_cuentabeneficiario;  
	private int cuentabeneficiario;  
	private String patron_cuentabeneficiario;  
	private int tipocadenapago;  
	private String nombrebanco_cuentaordenante_extranjero;
	/**
	 * fechaini_vigencia and fechafin_vigencia are independent, so a start after the end is
	 * accepted; either getter returns null when its field is unset.
	 */
	private Date fechaini_vigencia;
	private Date fechafin_vigencia;
	private String version_reg;
	private String revision;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
    
    /**
     * Constructor por defecto
     */
    public Formapago_sat() {
    }

    /**
     * Constructor con el campo de identificación
     *
     * @param idformapago
    */
    public Formapago_sat(int idformapago) {
        // The empty constructor sets nothing, so every field except idformapago keeps its default:
        // null for the Strings and Dates, and 0 for the ints.
        this();
        this.idformapago = idformapago;

    }

    public void setIdformapago(int idformapago){
   		this.idformapago = idformapago;
   }
	 public void setFormapago(String formapago){
   		this.formapago = formapago;
   }
	 public void setDescripcion(String descripcion){
   		this.descripcion = descripcion;
   }

	 public void setBancarizado(int bancarizado){
   		this.bancarizado = bancarizado;
   }
	 public void setNumero_operacion(int numero_operacion){
   		this.numero_operacion = numero_operacion;
   }
	 public void setRfcemisor_cuentaordenante(int rfcemisor_cuentaordenante){
   		this.rfcemisor_cuentaordenante = rfcemisor_cuentaordenante;
   }
	 public void setCuentaordenante(int cuentaordenante){
   		this.cuentaordenante = cuentaordenante;
   }
	 public void setPatron_cuentaordenante(String patron_cuentaordenante){
   		this.patron_cuentaordenante = patron_cuentaordenante;
   }
	 public void setRfcemisor_cuentabeneficiario(int rfcemisor_cuentabeneficiario){
   		this.rfcemisor_cuentabeneficiario = rfcemisor_cuentabeneficiario;
   }
	 public void setCuentabeneficiario(int cuentabeneficiario){
   		this.cuentabeneficiario = cuentabeneficiario;
   }
	 public void setPatron_cuentabeneficiario(String patron_cuentabeneficiario){
   		this.patron_cuentabeneficiario = patron_cuentabeneficiario;
   }
	 public void setTipocadenapago(int tipocadenapago){
   		this.tipocadenapago = tipocadenapago;
   }
	 public void setNombrebanco_cuentaordenante_extranjero(String nombrebanco_cuentaordenante_extranjero){
   		this.nombrebanco_cuentaordenante_extranjero = nombrebanco_cuentaordenante_extranjero;
   }
	 public void setFechaini_vigencia(Date fechaini_vigencia){
   		this.fechaini_vigencia = fechaini_vigencia;
   }
	 public void setFechafin_vigencia(Date fechafin_vigencia){
   		this.fechafin_vigencia = fechafin_vigencia;
   }
	 public void setVersion_reg(String version_reg){
   		this.version_reg = version_reg;
   }
	 public void setRevision(String revision){
   		this.revision = revision;
   }
	 public void setIdpersonal(int idpersonal){
   		this.idpersonal = idpersonal;
   }
	 public void setFechamod(Date fechamod){
   		this.fechamod = fechamod;
   }
	 public void setHoramod(Date horamod){
   		this.horamod = horamod;
   }
	
    public int getIdformapago(){
   		return idformapago;
    }
	 /**
	  * Null becomes "", so a default-constructed instance yields "" here but 0 from
	  * getIdformapago.
	  */
	 public String getFormapago(){
    	if (formapago==null) return "";
   		return formapago;
    }
	 public String getDescripcion(){
    	if (descripcion==null) return "";
   		return descripcion;
    }

	 public int getBancarizado(){
   		return bancarizado;
    }
	 public int getNumero_operacion(){
   		return numero_operacion;
    }
	 public int getRfcemisor_cuentaordenante(){
   		return rfcemisor_cuentaordenante;
    }
	 public int getCuentaordenante(){
   		return cuentaordenante;
    }
	 public String getPatron_cuentaordenante(){
    	if (patron_cuentaordenante==null) return "";
   		return patron_cuentaordenante;
    }
	 public int getRfcemisor_cuentabeneficiario(){
   		return rfcemisor_cuentabeneficiario;
    }
	 public int getCuentabeneficiario(){
   		return cuentabeneficiario;
    }
	 public String getPatron_cuentabeneficiario(){
    	if (patron_cuentabeneficiario==null) return "";
   		return patron_cuentabeneficiario;
    }
	 public int getTipocadenapago(){
   		return tipocadenapago;
    }
	 public String getNombrebanco_cuentaordenante_extranjero(){
    	if (nombrebanco_cuentaordenante_extranjero==null) return "";
   		return nombrebanco_cuentaordenante_extranjero;
    }
	 /**
	  * Returns the Date object held by the field rather than a copy, so changes made through the
	  * returned object are seen by later calls.
	  */
	 public Date getFechaini_vigencia(){
   		return fechaini_vigencia;
    }
	 public Date getFechafin_vigencia(){
   		return fechafin_vigencia;
    }
	 public String getVersion_reg(){
    	if (version_reg==null) return "";
   		return version_reg;
    }
	 public String getRevision(){
    	if (revision==null) return "";
   		return revision;
    }
	 /**
	  * Returns 0 when never set; the int gives no way to tell an unset value from an explicit 0.
	  */
	 public int getIdpersonal(){
   		return idpersonal;
    }
	 public Date getFechamod(){
   		return fechamod;
    }
	 public Date getHoramod(){
   		return horamod;
    }
}//class
