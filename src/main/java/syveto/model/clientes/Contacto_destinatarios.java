package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one contact row that does no checks on input. Its String getters never return
 * null, but its Date getter can.
 */
public class Contacto_destinatarios implements GenericModel{

    private long    iddestinatario;
    private int     idejecliente;
    private String  apepaterno;
    private String  apematerno;
    private String  nombre;
    private int     idpuesto;
    private String  e_mail;
    private int     status;
    private Date    fechaalta;
    private int     altapor;

    /**
    * Constructor por defecto
    */
    public Contacto_destinatarios() {
    }

    /**
    * Constructor de busqueda
    */
  public Contacto_destinatarios(long iddestinatario, int idejecliente) {
        // Sets only the two search fields. iddestinatario is a long and can hold values beyond int
        // range, while idejecliente cannot. Every other field keeps 0, null or "".
        this();
        this.iddestinatario = iddestinatario;
        this.idejecliente = idejecliente;
    }
    /**
    * iddestinatario
    * @param iddestinatario El campo iddestinatario
     */
    public void setIddestinatario(long iddestinatario) {
        this.iddestinatario = iddestinatario;
    }
    /**
    * idejecliente
    * @param idejecliente El campo idejecliente
     */
    public void setIdejecliente(int idejecliente) {
        this.idejecliente = idejecliente;
    }
    /**
    * apepaterno
    * @param apepaterno El campo apepaterno
     */
    public void setApepaterno(String apepaterno) {
        this.apepaterno = apepaterno;
    }
    /**
    * apematerno
    * @param apematerno El campo apematerno
     */
    public void setApematerno(String apematerno) {
        this.apematerno = apematerno;
    }
    /**
    * nombre
    * @param nombre El campo nombre
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    /**
    * idpuesto
    * @param idpuesto El campo idpuesto
     */
    public void setIdpuesto(int idpuesto) {
        this.idpuesto = idpuesto;
    }
    /**
    * e_mail
    * @param e_mail El campo e_mail
     */
    public void setE_mail(String e_mail) {
        this.e_mail = e_mail;
    }
    /**
    * status
    * @param status El campo status
     */
    public void setStatus(int status) {
        this.status = status;
    }
    /**
    * fechaalta
    * @param fechaalta El campo fechaalta
     */
    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }
    /**
    * altapor
    * @param altapor El campo altapor
     */
    public void setAltapor(int altapor) {
        this.altapor = altapor;
    }
        /**
     * Obtiene iddestinatario
     * @return iddestinatario
     */
    public long getIddestinatario() {
        return iddestinatario;
    }
   /**
     * Obtiene idejecliente
     * @return idejecliente
     */
    public int getIdejecliente() {
        return idejecliente;
    }
   /**
     * Obtiene apepaterno
     * @return apepaterno
     */
    public String getApepaterno() {
        // A null apepaterno reads back as "", so joining the name parts never yields the text
        // "null". Spacing between empty parts is left to the caller.
        if( apepaterno == null) {
            return "";
        } else {
            return apepaterno;
        }
    }
   /**
     * Obtiene apematerno
     * @return apematerno
     */
    public String getApematerno() {
        if( apematerno == null) {
            return "";
        } else {
            return apematerno;
        }
    }
   /**
     * Obtiene nombre
     * @return nombre
     */
    public String getNombre() {
        if( nombre == null) {
            return "";
        } else {
            return nombre;
        }
    }
   /**
     * Obtiene idpuesto
     * @return idpuesto
     */
    public int getIdpuesto() {
        return idpuesto;
    }
   /**
     * Obtiene e_mail
     * @return e_mail
     */
    public String getE_mail() {
        // e_mail is stored unchecked, so any text comes back exactly as given, including empty or
        // malformed text. Only null is turned into "".
        if( e_mail == null) {
            return "";
        } else {
            return e_mail;
        }
    }
   /**
     * Obtiene status
     * @return status
     */
    public int getStatus() {
        return status;
    }
   /**
     * Obtiene fechaalta
     * @return fechaalta
     */
    public Date getFechaalta() {
        // Returns the stored Date reference, or null if fechaalta was never set.
        return fechaalta;
    }
   /**
     * Obtiene altapor
     * @return altapor
     */
    public int getAltapor() {
        return altapor;
    }
}
