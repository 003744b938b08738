/*
 * Holds the three image strings for one idtipounidad and modelo pair, along with idpersonal and
 * the fechamod and horamod dates. The seven-argument constructor stores a single image in the slot
 * chosen by numimagen. An object built that way therefore carries at most one of imagen1, imagen2
 * or imagen3, and the setters fill the others. Each image getter returns an empty string for an
 * unset slot.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Imagenesunidad implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idtipounidad;
    private int modelo;
    private String imagen1;    
    private String imagen2;
    private String imagen3;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;   
    //FIN DE ATRIBUTOS
    
    //CONSTRUCTORES
    public Imagenesunidad(){
    
    }
    
    /**
     * Sets only the idtipounidad and modelo pair; all three image slots stay null and read back as
     * empty strings.
     */
    public Imagenesunidad(int idtipounidad, int modelo){
        this();
        this.idtipounidad=idtipounidad;
        this.modelo=modelo;
    }

    public Imagenesunidad(int idtipounidad, int modelo, int numimagen, String imagen, int idpersonal, Date fechamod, Date horamod) {
        this.idtipounidad = idtipounidad;
        this.modelo = modelo;
        // numimagen picks the slot: 2 stores the string in imagen2 and leaves imagen1 and imagen3
        // null. A value outside 1 to 3, such as 0 or 4, matches no case, so the image is dropped
        // without error while the other fields are still set.
        switch(numimagen){
            case 1:
                this.imagen1 = imagen;
            break;
            
            case 2:
                this.imagen2 = imagen;
            break;
            
            case 3:
                this.imagen3 = imagen;
            break;
        }
        
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES
    
    //INICIO DE SETTERS
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setModelo(int modelo) {
        this.modelo = modelo;
    }
    
    public void setImagen1(String imagen1) {
        this.imagen1 = imagen1;
    }
    
    public void setImagen2(String imagen2) {
        this.imagen2 = imagen2;
    }
    
    public void setImagen3(String imagen3) {
        this.imagen3 = imagen3;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    //FIN DE SETTERS
    
    //INICIO DE GETTERS
    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getModelo() {
        return modelo;
    }
    
    public String getImagen1() {
        // Null becomes an empty string here and in getImagen2 and getImagen3, so callers get the
        // same result for an unset slot and an empty one.
        if(this.imagen1==null){
            return "";
        }
        
        return imagen1;
    }
    
    public String getImagen2() {
        if(this.imagen2==null){
            return "";
        }
        
        return imagen2;
    }
    
    public String getImagen3() {
        if(this.imagen3==null){
            return "";
        }
        
        return imagen3;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    //FIN DE GETTERS
}
