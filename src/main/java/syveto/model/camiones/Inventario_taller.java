package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable bean with no validation. String getters return an empty string instead of null, int
 * fields read 0 until set, and Date fields read null.
 */
public class Inventario_taller implements GenericModel {

   private int idinventario_taller;
	private String folio;
	private int tipo;
	private String idoficina;
	/**
	 * kilometraje and combustibleaprox are Strings, not numbers. No parsing or range check happens
	 * here, and an unset value reads back as "" rather than 0, so callers must handle the empty
	 * string before converting.
	 */
	private String kilometraje;
	private String combustibleaprox;
	private String numnextel;
	private int idoperador;
	private String noeconomico;
	private int idunidad;
	private int idtipounidad;
	private String observaciones;
	/**
	 * tipo and estatus are plain ints. No set of allowed values is enforced here, and an unset one
	 * reads 0.
	 */
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int id_nextel_inventario;

   /**
   * Constructor. Crea un objeto sin valores
   */
   public Inventario_taller() {
   }

   /**
   * Constructor con identificationes
   */

   public Inventario_taller(int idinventario_taller) {
      this();
	  // Only idinventario_taller is set. All other fields keep their defaults until their setters
	  // are called.
	  this.idinventario_taller=idinventario_taller;
   }

   // Metodos para definir propiedades

   /** Define el valor de la propiedad idinventario_taller.*/
   public void setIdinventario_taller(int idinventario_taller) {
      this.idinventario_taller=idinventario_taller;
   }

   /** Define el valor de la propiedad folio.*/
   public void setFolio(String folio) {
      this.folio=folio;
   }

   /** Define el valor de la propiedad tipo.*/
   public void setTipo(int tipo) {
      this.tipo=tipo;
   }

   /** Define el valor de la propiedad idoficina.*/
   public void setIdoficina(String idoficina) {
      this.idoficina=idoficina;
   }

   /** Define el valor de la propiedad kilometraje.*/
   public void setKilometraje(String kilometraje) {
      this.kilometraje=kilometraje;
   }

   /** Define el valor de la propiedad combustibleaprox.*/
   public void setCombustibleaprox(String combustibleaprox) {
      this.combustibleaprox=combustibleaprox;
   }

   /** Define el valor de la propiedad numnextel.*/
   public void setNumnextel(String numnextel) {
      this.numnextel=numnextel;
   }

   /** Define el valor de la propiedad idoperador.*/
   public void setIdoperador(int idoperador) {
      this.idoperador=idoperador;
   }

   /** Define el valor de la propiedad noeconomico.*/
   public void setNoeconomico(String noeconomico) {
      this.noeconomico=noeconomico;
   }

   /** Define el valor de la propiedad idunidad.*/
   public void setIdunidad(int idunidad) {
      this.idunidad=idunidad;
   }

   /** Define el valor de la propiedad idtipounidad.*/
   public void setIdtipounidad(int idtipounidad) {
      this.idtipounidad=idtipounidad;
   }

   /** Define el valor de la propiedad observaciones.*/
   public void setObservaciones(String observaciones) {
      this.observaciones=observaciones;
   }

   /** Define el valor de la propiedad estatus.*/
   public void setEstatus(int estatus) {
      this.estatus=estatus;
   }

   /** Define el valor de la propiedad idpersonal.*/
   public void setIdpersonal(int idpersonal) {
      this.idpersonal=idpersonal;
   }

   /** Define el valor de la propiedad fecha.*/
   public void setFecha(Date fecha) {
      // The Date reference is stored, not copied, so later changes to the caller's object are
      // visible here.
      this.fecha=fecha;
   }

   /** Define el valor de la propiedad hora.*/
   public void setHora(Date hora) {
      this.hora=hora;
   }

   /** Define el valor de la propiedad id_nextel_inventario.*/
   public void setId_nextel_inventario(int id_nextel_inventario) {
      this.id_nextel_inventario=id_nextel_inventario;
   }

   // Metodos para obtener propiedades

   /** Obtiene el valor de la propiedad idinventario_taller.*/
   public int getIdinventario_taller() {
      return this.idinventario_taller;
   }

   /** Obtiene el valor de la propiedad folio.*/
   public String getFolio() {
       // Null maps to an empty string. A field never set and one set to "" cannot be told apart
       // through this getter.
       if (this.folio == null) {
		return "";
	} else {
		return this.folio;
       }
   }

   /** Obtiene el valor de la propiedad tipo.*/
   public int getTipo() {
      return this.tipo;
   }

   /** Obtiene el valor de la propiedad idoficina.*/
   public String getIdoficina() {
       if (this.idoficina == null) {
		return "";
	} else {
		return this.idoficina;
       }
   }

   /** Obtiene el valor de la propiedad kilometraje.*/
   public String getKilometraje() {
       if (this.kilometraje == null) {
		return "";
	} else {
		return this.kilometraje;
       }
   }

   /** Obtiene el valor de la propiedad combustibleaprox.*/
   public String getCombustibleaprox() {
       if (this.combustibleaprox == null) {
		return "";
	} else {
		return this.combustibleaprox;
       }
   }

   /** Obtiene el valor de la propiedad numnextel.*/
   public String getNumnextel() {
       if (this.numnextel == null) {
		return "";
	} else {
		return this.numnextel;
       }
   }

   /** Obtiene el valor de la propiedad idoperador.*/
   public int getIdoperador() {
      return this.idoperador;
   }

   /** Obtiene el valor de la propiedad noeconomico.*/
   public String getNoeconomico() {
       if (this.noeconomico == null) {
		return "";
	} else {
		return this.noeconomico;
       }
   }

   /** Obtiene el valor de la propiedad idunidad.*/
   public int getIdunidad() {
      return this.idunidad;
   }

   /** Obtiene el valor de la propiedad idtipounidad.*/
   public int getIdtipounidad() {
      return this.idtipounidad;
   }

   /** Obtiene el valor de la propiedad observaciones.*/
   public String getObservaciones() {
       if (this.observaciones == null) {
		return "";
	} else {
		return this.observaciones;
       }
   }

   /** Obtiene el valor de la propiedad estatus.*/
   public int getEstatus() {
      return this.estatus;
   }

   /** Obtiene el valor de la propiedad idpersonal.*/
   public int getIdpersonal() {
      return this.idpersonal;
   }

   /** Obtiene el valor de la propiedad fecha.*/
   public Date getFecha() {
      // Returns the stored Date itself, or null if never set.
      return this.fecha;
   }

   /** Obtiene el valor de la propiedad hora.*/
   public Date getHora() {
      return this.hora;
   }

   /** Obtiene el valor de la propiedad id_nextel_inventario.*/
   public int getId_nextel_inventario() {
      return this.id_nextel_inventario;
   }


}
