/*
 * Holds one code tied to a promotion, keyed by idpromocion and codigo, with a folio id, an estatus
 * and a cla_talon value. It offers only setters and getters, and the getters turn a null String
 * into "".
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

/*
 * Se crea la clase Código_campania para las funciones del catalogo de
 * Código campaña.
 */
public class Codigo_campania implements GenericModel {
    // ATRIBUTOS
    private int idpromocion;
    private String codigo;
    private int idfolio;
    private int estatus;
    private String cla_talon;

    public Codigo_campania() {}

    /**
     * Sets just the key pair; idfolio and estatus stay 0 and cla_talon null, which getCla_talon
     * reports as "".
     */
    public Codigo_campania(
            int idpromocion, 
            String codigo
    ) {
        this();
        this.idpromocion = idpromocion;
        this.codigo = codigo;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setIdfolio(int idfolio) {
        this.idfolio = idfolio;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    /**
     * Maps null to "", so a record built with the empty constructor reports an empty code rather
     * than null.
     */
    public String getCodigo() {
        if(this.codigo == null){
            return "";
        }
        return codigo;
    }

    public int getIdfolio() {
        return idfolio;
    }

    public int getEstatus() {
        return estatus;
    }

    public String getCla_talon() {
        if(this.cla_talon == null){
            return "";
        }
        return cla_talon;
    }
}
