/*
 * Holds one record as twelve private fields, written through setters and read through getters,
 * with no validation and no derived values. Nothing links the fields to one another, so callers
 * fill an instance field by field. The String getters turn an unset value into an empty string,
 * while the int, long and Date getters return whatever is stored.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Archivo implements GenericModel
{
    private int id_archivo;
    private String nombre;
    private String ruta;
    /**
     * Each Date field starts as null and stays null until set, and its getter hands back null
     * unchanged, so callers must check for it.
     */
    private Date fecha_alta;
    private Date hora_alta;
    private Date fecha_mod;
    private Date hora_mod;
    private int id_estatus_archivo;
    private String mensaje;
    private String folio;
    /**
     * This field is a long, unlike the int fields, so values above 2147483647 fit; it reads 0 when
     * never set.
     */
    private long peso_archivo;
    private int id_extension_archivo;
    
    
    /**
     * Leaves every int and long at 0 and every String and Date at null.
     */
    public Archivo(){}
    /**
     * The this() call runs the empty constructor first, so only id_archivo is set and every other
     * field keeps its default.
     */
    public Archivo(int id_archivo){
		this();
		this.id_archivo = id_archivo;
    }
    
    public void setId_archivo(int id_archivo){
        this.id_archivo = id_archivo;
    }
    
    public void setNombre(String nombre){
        this.nombre = nombre;
    }
    
    public void setRuta(String ruta){
        this.ruta = ruta;
    }
    
    /**
     * Stores the reference it receives, and the getter later returns that same Date object, so
     * changing the object outside also changes this record.
     */
    public void setFecha_alta(Date fecha_alta){
        this.fecha_alta = fecha_alta;
    }
    
    public void setHora_alta(Date hora_alta){
        this.hora_alta = hora_alta;
    }
    
    public void setFecha_mod(Date fecha_mod){
        this.fecha_mod = fecha_mod;
    }
    
    public void setHora_mod(Date hora_mod){
        this.hora_mod = hora_mod;
    }
    
    public void setId_estatus_archivo(int id_estatus_archivo){
        this.id_estatus_archivo = id_estatus_archivo;
    }
    
    public void setMensaje(String mensaje){
        this.mensaje = mensaje;
    }
    
    public void setFolio(String folio){
        this.folio = folio;
    }
    
    public void setPeso_archivo(long peso_archivo){
        this.peso_archivo = peso_archivo;
    }
    
    public void setId_extension_archivo(int id_extension_archivo){
        this.id_extension_archivo = id_extension_archivo;
    }
    
    //Get methods
    
	public int getId_archivo(){
        return this.id_archivo;
    }
    
    public String getNombre(){
        // A null nombre reads back as an empty string, so callers cannot tell an unset value from
        // one set to the empty string.
        if(this.nombre == null) return "";
        return this.nombre;
    }
    
    public String getRuta(){
        if(this.ruta == null) return "";
        return this.ruta;
    }
    
    public Date getFecha_alta(){
        return this.fecha_alta;
    }
    
    public Date getHora_alta(){
        return this.hora_alta;
    }
    
    public Date getFecha_mod(){
        return this.fecha_mod;
    }
    
    public Date getHora_mod(){
        return this.hora_mod;
    }
    
    public int getId_estatus_archivo(){
        return this.id_estatus_archivo;
    }
    
    public String getMensaje(){
        if(this.mensaje == null) return "";
        return this.mensaje;
    }
    
    public String getFolio(){
        if(this.folio == null) return "";
        return this.folio;
    }
    
    public long getPeso_archivo(){
        return this.peso_archivo;
    }

	public int getId_extension_archivo(){
        return this.id_extension_archivo;
    }	
}
