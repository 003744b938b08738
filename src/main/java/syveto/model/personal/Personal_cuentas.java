/*
 * Associates an idpersonal with an idcuenta and a mayor value, plus cuentapersonal text,
 * idpersonalmod and a modification date and time. Setters store values as given, and both String
 * getters return "" in place of null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Personal_cuentas implements GenericModel{
   private int idpersonal;
   private String idcuenta;
   private int mayor;
   private String cuentapersonal;
   private Date fechamod;
   private Date horamod;
   private int idpersonalmod;

   //constructor
   public Personal_cuentas(){
   }

   /**
    * Sets the three identifying values. cuentapersonal, both dates and idpersonalmod stay null or
    * 0 until set.
    */
   public Personal_cuentas(int idpersonal,String idcuenta,int mayor){
	   this();
	   this.idpersonal = idpersonal;
           this.idcuenta = idcuenta;
           this.mayor = mayor;
   }

   //Metodos

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setIdcuenta(String idcuenta){
		this.idcuenta = idcuenta;
	}

	public void setMayor(int mayor){
		this.mayor = mayor;
	}

	public void setCuentapersonal(String cuentapersonal){
		this.cuentapersonal = cuentapersonal;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public void setIdpersonalmod(int idpersonalmod){
		this.idpersonalmod = idpersonalmod;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public String getIdcuenta(){
		// Null falls back to "", so a row built with a null idcuenta reads back as "" and cannot
		// be told apart from one built with "".
		if(this.idcuenta==null){
			return "";
		}else{
		      return this.idcuenta;
		}
	}

	public int getMayor(){
		return this.mayor;
	}

	public String getCuentapersonal(){
		if(this.cuentapersonal==null){
			return "";
		}else{
		      return this.cuentapersonal;
		}
	}

	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

	public int getIdpersonalmod(){
		return this.idpersonalmod;
	}
}
