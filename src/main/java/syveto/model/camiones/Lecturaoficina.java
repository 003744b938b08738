package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * idlectura is a long. fecha_lectura and hora_lectura are separate Date fields returned as stored,
 * or null if unset.
 */
public class Lecturaoficina implements GenericModel {

   private long idlectura;
	private String oficina;
	private Date fecha_lectura;
	private Date hora_lectura;

   /**
   * Constructor. Crea un objeto sin valores
   */
   public Lecturaoficina() {
   }

   /**
   * Constructor con identificationes
   */

   public Lecturaoficina(long idlectura) {
      // Only idlectura is set. oficina reads back as "" until setOficina is called.
      this();
	  this.idlectura=idlectura;
   }

   // Metodos para definir propiedades

   /** Define el valor de la propiedad idlectura.*/
   public void setIdlectura(long idlectura) {
      this.idlectura=idlectura;
   }

   /** Define el valor de la propiedad oficina.*/
   public void setOficina(String oficina) {
      this.oficina=oficina;
   }

   /** Define el valor de la propiedad fecha_lectura.*/
   public void setFecha_lectura(Date fecha_lectura) {
      this.fecha_lectura=fecha_lectura;
   }

   /** Define el valor de la propiedad hora_lectura.*/
   public void setHora_lectura(Date hora_lectura) {
      this.hora_lectura=hora_lectura;
   }

   // Metodos para obtener propiedades

   /** Obtiene el valor de la propiedad idlectura.*/
   public long getIdlectura() {
      return this.idlectura;
   }

   /** Obtiene el valor de la propiedad oficina.*/
   public String getOficina() {
       // Null maps to an empty string, so a missing oficina cannot be told apart from an empty
       // one.
       if (this.oficina == null) {
		return "";
	} else {
		return this.oficina;
       }
   }

   /** Obtiene el valor de la propiedad fecha_lectura.*/
   public Date getFecha_lectura() {
      return this.fecha_lectura;
   }

   /** Obtiene el valor de la propiedad hora_lectura.*/
   public Date getHora_lectura() {
      return this.hora_lectura;
   }


}
