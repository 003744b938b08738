package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Row keyed by idkilometraje with idorigen and iddestino. Nothing here rejects idorigen equal to
 * iddestino or a negative kilometraje.
 */
public class Kilometraje implements GenericModel {

   private int idkilometraje;
	private int idorigen;
	private int iddestino;
	private double kilometraje;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	/**
	 * tiemporecorrido is an int while kilometraje is a double. Storing a fractional value needs a
	 * cast that truncates toward zero, e.g. (int) 2.9 gives 2.
	 */
	private int tiemporecorrido;

   /**
   * Constructor. Crea un objeto sin valores
   */
   public Kilometraje() {
   }

   /**
   * Constructor con identificationes
   */

   public Kilometraje(int idkilometraje, int idorigen, int iddestino) {
      // Sets the three identifying fields. kilometraje and tiemporecorrido stay 0, and the Date
      // fields stay null.
      this();
	  this.idkilometraje=idkilometraje;
    this.idorigen=idorigen;
    this.iddestino=iddestino;
   }

   // Metodos para definir propiedades

   /** Define el valor de la propiedad idkilometraje.*/
   public void setIdkilometraje(int idkilometraje) {
      this.idkilometraje=idkilometraje;
   }

   /** Define el valor de la propiedad idorigen.*/
   public void setIdorigen(int idorigen) {
      this.idorigen=idorigen;
   }

   /** Define el valor de la propiedad iddestino.*/
   public void setIddestino(int iddestino) {
      this.iddestino=iddestino;
   }

   /** Define el valor de la propiedad kilometraje.*/
   public void setKilometraje(double kilometraje) {
      this.kilometraje=kilometraje;
   }

   /** Define el valor de la propiedad idpersonal.*/
   public void setIdpersonal(int idpersonal) {
      this.idpersonal=idpersonal;
   }

   /** Define el valor de la propiedad fechamod.*/
   public void setFechamod(Date fechamod) {
      // The Date reference is stored, not copied.
      this.fechamod=fechamod;
   }

   /** Define el valor de la propiedad horamod.*/
   public void setHoramod(Date horamod) {
      this.horamod=horamod;
   }

   /** Define el valor de la propiedad tiemporecorrido.*/
   public void setTiemporecorrido(int tiemporecorrido) {
      this.tiemporecorrido=tiemporecorrido;
   }

   // Metodos para obtener propiedades

   /** Obtiene el valor de la propiedad idkilometraje.*/
   public int getIdkilometraje() {
      return this.idkilometraje;
   }

   /** Obtiene el valor de la propiedad idorigen.*/
   public int getIdorigen() {
      return this.idorigen;
   }

   /** Obtiene el valor de la propiedad iddestino.*/
   public int getIddestino() {
      return this.iddestino;
   }

   /** Obtiene el valor de la propiedad kilometraje.*/
   public double getKilometraje() {
      return this.kilometraje;
   }

   /** Obtiene el valor de la propiedad idpersonal.*/
   public int getIdpersonal() {
      return this.idpersonal;
   }

   /** Obtiene el valor de la propiedad fechamod.*/
   public Date getFechamod() {
      return this.fechamod;
   }

   /** Obtiene el valor de la propiedad horamod.*/
   public Date getHoramod() {
      return this.horamod;
   }

   /** Obtiene el valor de la propiedad tiemporecorrido.*/
   public int getTiemporecorrido() {
      return this.tiemporecorrido;
   }


}
