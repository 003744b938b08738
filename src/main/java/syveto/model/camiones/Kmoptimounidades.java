package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Name and value pair keyed by idparametro. getNombre returns "" when unset, and valor reads 0.0.
 */
public class Kmoptimounidades implements GenericModel {

   private int idparametro;
	private String nombre;
	private double valor;
	private int altapor;
	private Date fecha;
	private Date hora;

   /**
   * Constructor. Crea un objeto sin valores
   */
   public Kmoptimounidades() {
   }

   /**
   * Constructor con identificationes
   */

   public Kmoptimounidades(int idparametro) {
      this();
	  this.idparametro=idparametro;
   }

   // Metodos para definir propiedades

   /** Define el valor de la propiedad idparametro.*/
   public void setIdparametro(int idparametro) {
      this.idparametro=idparametro;
   }

   /** Define el valor de la propiedad nombre.*/
   public void setNombre(String nombre) {
      this.nombre=nombre;
   }

   /** Define el valor de la propiedad valor.*/
   public void setValor(double valor) {
      // valor is stored unchecked. A stored 0.0 and a never-set value look the same to callers.
      this.valor=valor;
   }

   /** Define el valor de la propiedad altapor.*/
   public void setAltapor(int altapor) {
      this.altapor=altapor;
   }

   /** Define el valor de la propiedad fecha.*/
   public void setFecha(Date fecha) {
      // The Date reference is stored, not copied.
      this.fecha=fecha;
   }

   /** Define el valor de la propiedad hora.*/
   public void setHora(Date hora) {
      this.hora=hora;
   }

   // Metodos para obtener propiedades

   /** Obtiene el valor de la propiedad idparametro.*/
   public int getIdparametro() {
      return this.idparametro;
   }

   /** Obtiene el valor de la propiedad nombre.*/
   public String getNombre() {
       // Null maps to an empty string.
       if (this.nombre == null) {
		return "";
	} else {
		return this.nombre;
       }
   }

   /** Obtiene el valor de la propiedad valor.*/
   public double getValor() {
      return this.valor;
   }

   /** Obtiene el valor de la propiedad altapor.*/
   public int getAltapor() {
      return this.altapor;
   }

   /** Obtiene el valor de la propiedad fecha.*/
   public Date getFecha() {
      return this.fecha;
   }

   /** Obtiene el valor de la propiedad hora.*/
   public Date getHora() {
      return this.hora;
   }


}
