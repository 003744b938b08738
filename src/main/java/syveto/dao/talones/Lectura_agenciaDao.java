package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lectura_agencia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Esta clase es responsable de realizar todas las consultas CRUD a la tabla
 * talones.lectura_agencia, ademas de proveer a la clase capa intermedia algunos
 * metodos de utileria.
 *
 * @category DAO
 *
 */
public class Lectura_agenciaDao implements GenericDao<Lectura_agencia>{

    // Variable de uso privado para la db, app server, etc
    protected Persistencia persistencia;

    // Nombre del servidor al que se realiza la conexion
    protected String server;

    // Almacena la ultima query ejecutada, para propositos de depuracion
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lectura_agencia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lectura_agencia";
    private static final String FIND_BY_ID = "SELECT * FROM talones.lectura_agencia WHERE cla_talon = ? AND etiqueta = ? ";
    /**
     * Positional insert with no column list: the 17 placeholders must follow the table's physical
     * column order. create binds them in that same order, so adding, removing or reordering a
     * table column puts values in the wrong columns or makes the statement fail.
     */
    private static final String INSERT = "INSERT INTO talones.lectura_agencia VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.lectura_agencia WHERE cla_talon = ? AND etiqueta = ? ";
    /**
     * The 15 SET columns are bound first and the two key columns last. edit relies on this order
     * when it counts positions with i.
     */
    private static final String UPDATE = "UPDATE talones.lectura_agencia SET idunidadbodeguero_agencia = ?, escaneado = ?, fecha_escaneo = ?, hora_escaneo = ?, idpersonal = ?, idbahia = ?, idciudad_origen = ?, idciudad_destino = ?, empaque = ?, que_contiene = ?, bultos_totales = ?, no_guia = ?, tpdc = ?, fecha_documentacion = ?, hora_documentacion = ? WHERE cla_talon = ? AND etiqueta = ?";


    @Inject
    public Lectura_agenciaDao(Persistencia pm,@Named("Server23") String server) {
        this.persistencia = pm;
        this.server = server;
    }

    /**
     * Este metodo regresa la ultima query ejecutada, es muy util al encontrar
     * algun error en el log y se quiere copiar la consulta en el QueryBrowser,
     * tambien para fines de depuracion.
     *
     * @return String con la query
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Este metodo recibe como parametro el Entity del modelo Java y lo inserta en
     * la BD de acuerdo a la informacion del modelo.
     *
     * @param o Lectura_agencia a persistir en la BD
     * @return Un valor numerico diferente de -1 si es exitoso o -1 si la
     * operacion no se pudo realizar
     */
    @Override
    public long create(Lectura_agencia o) {
        // lastQuery is per instance and overwritten by every call, so it reflects only the most
        // recent statement run on this instance.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameters are bound by a running index, so the order of the calls below must match
            // the column order INSERT assumes. Here cla_talon and etiqueta come first, unlike in
            // UPDATE. Dates and times are converted by millisecond value, and null stays null.
            int i = 1;

            // cla_talon
            pp.setString( i++, o.getCla_talon() );
            // etiqueta
            pp.setInt( i++, o.getEtiqueta() );
            // idunidadbodeguero_agencia
            pp.setInt( i++, o.getIdunidadbodeguero_agencia() );
            // escaneado
            pp.setInt( i++, o.getEscaneado() );

            // fecha_escaneo
            pp.setDate( i++,
                o.getFecha_escaneo() != null ?
                    new java.sql.Date(o.getFecha_escaneo().getTime()) :
                        null);

            // hora_escaneo
            pp.setTime( i++,
                o.getHora_escaneo() != null ?
                    new java.sql.Time(o.getHora_escaneo().getTime()) :
                        null);

            // idpersonal
            pp.setInt( i++, o.getIdpersonal() );
            // idbahia
            pp.setInt( i++, o.getIdbahia() );
            // idciudad_origen
            pp.setInt( i++, o.getIdciudad_origen() );
            // idciudad_destino
            pp.setInt( i++, o.getIdciudad_destino() );
            // empaque
            pp.setString( i++, o.getEmpaque() );
            // que_contiene
            pp.setString( i++, o.getQue_contiene() );
            // bultos_totales
            pp.setInt( i++, o.getBultos_totales() );
            // no_guia
            pp.setString( i++, o.getNo_guia() );
            // tpdc
            pp.setInt( i++, o.getTpdc() );

            // fecha_documentacion
            pp.setDate( i++,
                o.getFecha_documentacion() != null ?
                    new java.sql.Date(o.getFecha_documentacion().getTime()) :
                        null);

            // hora_documentacion
            pp.setTime( i++,
                o.getHora_documentacion() != null ?
                    new java.sql.Time(o.getHora_documentacion().getTime()) :
                        null);

            // The statement text is built before executing so the catch block can log the exact
            // query that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, not a generated key. A successful
            // insert yields 1, and any SQLException yields -1.
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned here, because executeUpdate produces no result set. Closing it
            // only keeps the same cleanup shape as the query methods.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /**
     * Metodo para actualizar la informacion de la entidad en la base de datos.
     *
     * @param obj Lectura_agencia con el nuevo valor (con conservar el key)
     * @return un valor diferente de -1 si es exitoso o -1 si la operacion fallo
     */
    @Override
    public int edit(Lectura_agencia obj) {
        lastQuery = "";
        // find opens its own connection and resets lastQuery. The row it reads is the baseline
        // that getShortUpdate compares against. When no row matches the key, or the lookup fails,
        // edit returns -1 without issuing the UPDATE.
        Lectura_agencia original = find(obj);
        if(original != null) {
            Lectura_agencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binding starts with the SET columns and ends with cla_talon and etiqueta for the
                // WHERE clause, matching UPDATE. The key itself is never changed by this
                // statement.
                int i = 1;

                            // idunidadbodeguero_agencia
            pp.setInt( i++, o.getIdunidadbodeguero_agencia() );
            // escaneado
            pp.setInt( i++, o.getEscaneado() );

            // fecha_escaneo
            pp.setDate( i++,
                o.getFecha_escaneo() != null ?
                    new java.sql.Date(o.getFecha_escaneo().getTime()) :
                        null);

            // hora_escaneo
            pp.setTime( i++,
                o.getHora_escaneo() != null ?
                    new java.sql.Time(o.getHora_escaneo().getTime()) :
                        null);

            // idpersonal
            pp.setInt( i++, o.getIdpersonal() );
            // idbahia
            pp.setInt( i++, o.getIdbahia() );
            // idciudad_origen
            pp.setInt( i++, o.getIdciudad_origen() );
            // idciudad_destino
            pp.setInt( i++, o.getIdciudad_destino() );
            // empaque
            pp.setString( i++, o.getEmpaque() );
            // que_contiene
            pp.setString( i++, o.getQue_contiene() );
            // bultos_totales
            pp.setInt( i++, o.getBultos_totales() );
            // no_guia
            pp.setString( i++, o.getNo_guia() );
            // tpdc
            pp.setInt( i++, o.getTpdc() );

            // fecha_documentacion
            pp.setDate( i++,
                o.getFecha_documentacion() != null ?
                    new java.sql.Date(o.getFecha_documentacion().getTime()) :
                        null);

            // hora_documentacion
            pp.setTime( i++,
                o.getHora_documentacion() != null ?
                    new java.sql.Time(o.getHora_documentacion().getTime()) :
                        null);

                // cla_talon
            pp.setString( i++, o.getCla_talon() );
                            // etiqueta
            pp.setInt( i++, o.getEtiqueta() );
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery is always replaced by the diff-only statement. That statement is the
                // empty string when no column changed. A count of 0 is returned as is, not as -1.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Este metodo recibe como parametro una entidad de tipo
     * Lectura_agencia y la elimina en la BD tomando en cuenta la informacion
     * unica de la entidad.
     *
     * @param o Entidad a eliminar de la BD
     * @return el numero de registros eliminados o -1 si hubo algun problema
     */
    @Override
    public int remove(Lectura_agencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Deletes by the composite key only, ignoring the other fields of o. Returns the rows
            // deleted, 0 when nothing matched.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // cla_talon
            pp.setString( i++, o.getCla_talon() );
            // etiqueta
            pp.setInt( i++, o.getEtiqueta() );

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Este metodo recibe como parametro una entidad de tipo
     * Lectura_agencia, y regresa el registro leido de la BD si existe
     *
     * @param o Lectura_agencia con el valor del ID a buscar
     * @return un objeto con los datos de la BD si lo encuentra o null si no
     * existe o la operacion fallo
     */
    @Override
    public Lectura_agencia find(Lectura_agencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // cla_talon
            pp.setString( i++, o.getCla_talon() );
                // etiqueta
            pp.setInt( i++, o.getEtiqueta() );
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and an SQLException both return null, and edit treats either one as
            // not found.
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * El objetivo de este metodo es realizar consultas con condiciones JOIN,
     * para este objetivo es necesario incluir el parametro CriteriaBuilder ya
     * que si es null, el metodo regresara todos los objetos de la BD.
     *
     * @param cb Objeto CriteriaBuilder con las condiciones para filtrar los
     * objetos de la BD (si es nulo regresara toda la tabla)
     * @param jb Joinbuilder con el objeto Join y query modificado para incluir
     * las relaciones SQL
     * @return ModelMap que es un mapa jerarquico de los joins especificados en
     * la consulta y el objeto principal de este dao.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database, while any failure
        // below yields null, so callers must handle both.
        if(jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is prepended only when the criteria carry bound values. Otherwise the criteria
            // text is appended as is, so it must bring its own leading space or keywords.
            if(cb == null) {
                ps = conn.prepareStatement( jb.toString());
            } else {
                //Si hay parametros en criteria se agrega el WHERE
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so the placeholders in
                    // getPreparedCriteria must appear in that same order.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row restarts at column index 1 with a fresh iterator over the join list,
                // whose first Join supplies this entity's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Este metodo recibe como parametro un CriteriaBuilder con las condiciones
     * para filtrar los objetos de la BD, si es nulo regresara toda la tabla
     * Lectura_agencia.
     *
     * @param cb Objeto CriteriaBuilder con las condiciones para filtrar los
     * objetos de la BD (si es nulo regresara toda la tabla)
     * @return la tabla de entidades coincidentes con el objeto CriteriaBuilder
     * o null si la operacion fallo
     */
    @Override
    public List<Lectura_agencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lectura_agencia o = null;
        List<Lectura_agencia> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null cb reads the full table, and findAll relies on this. The WHERE rule is the
            // same as in the join variant.
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null  && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null ) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Este metodo regresa todos los registros de la tabla sin ninguna
     * condicion.
     *
     * @return La lista de los objetos Lectura_agencia existentes en la
     * tabla.
     */
    @Override
    public List<Lectura_agencia> findAll() {
        // Delegates with null criteria, so it reads the whole table and returns null on failure.
        return findBy(null);
    }

    /**
     * Este metodo regresa el numero total de objetos Lectura_agencia que la
     * tabla tiene en la BD, si el CriteriaBuilder viene nulo regresara todos
     * los registros de la tabla.
     *
     * @param cb Objeto CriteriaBuilder con las condiciones para filtrar los
     * objetos de la BD (si es nulo regresara toda la tabla)
     * @param query Query de la consulta SELECT COUNT(*) FROM ...
     * @return Un entero con el total de los objetos de la tabla mas los
     * objetcos que generen en el CountQuery el join [opcional]
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row. -1 is returned only on SQLException.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                // When cb is null the given query text runs unchanged, so it must be a complete
                // statement.
                ps = conn.prepareStatement(query);
            } else {
                //Si hay parametros en criteria se agrega el WHERE
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Este metodo regresa el numero total de objetos Lectura_agencia que la
     * tabla tiene en la BD, si el CriteriaBuilder viene nulo regresara todos
     * los registros de la tabla.
     *
     * @param cb Objeto CriteriaBuilder con las condiciones para filtrar los
     * objetos de la BD (si es nulo regresara toda la tabla)
     * @return Un entero con el total de los objetos de la tabla basada en el
     * criteriabuilder
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT counts this table only. Pass a custom query to the two-argument overload to
        // count over a join.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Este metodo regresa el numero total de objetos Lectura_agencia que la
     * tabla tiene en la bd sin ningun tipo de condicion.
     *
     * @return Un entero con el total de los objetos de la tabla
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Este metodo es de utileria y regresa la fecha del servidor de BD, ya que
     * los relojes del cliente y del servidor pueden no estar sincronizados.
     *
     * @return Dato Date del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock so timestamps do not depend on the client clock.
            // Returns null when no row comes back or the query fails.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Este metodo arma una entidad Lectura_agencia con el registro actual del
     * ResultSet, para evitar volver a escribir el codigo una y otra vez.
     *
     * @param rs Es el ResultSet de los datos devueltos por la consulta JDBC
     * @throws SQLException
     * @return Un objeto Lectura_agencia con los datos devueltos por el
     * ResultSet (BD) o null si el ResultSet es nulo
     */
    @Override
    public Lectura_agencia getEntityFromRS(ResultSet rs) throws SQLException {
        Lectura_agencia o = null;
        // Does not call next, so the caller must already have positioned rs on a row. A null rs
        // yields null.
        if(rs != null) {
            // Under JDBC, getInt returns 0 for SQL NULL, so null integer columns come back as 0,
            // while string, date and time columns keep null.
            o = new Lectura_agencia();
            

                    // cla_talon
            o.setCla_talon( rs.getString("cla_talon") );
            // etiqueta
            o.setEtiqueta( rs.getInt("etiqueta") );
            // idunidadbodeguero_agencia
            o.setIdunidadbodeguero_agencia( rs.getInt("idunidadbodeguero_agencia") );
            // escaneado
            o.setEscaneado( rs.getInt("escaneado") );
            // fecha_escaneo
            o.setFecha_escaneo( rs.getDate("fecha_escaneo") );
            // hora_escaneo
            o.setHora_escaneo( rs.getTime("hora_escaneo") );
            // idpersonal
            o.setIdpersonal( rs.getInt("idpersonal") );
            // idbahia
            o.setIdbahia( rs.getInt("idbahia") );
            // idciudad_origen
            o.setIdciudad_origen( rs.getInt("idciudad_origen") );
            // idciudad_destino
            o.setIdciudad_destino( rs.getInt("idciudad_destino") );
            // empaque
            o.setEmpaque( rs.getString("empaque") );
            // que_contiene
            o.setQue_contiene( rs.getString("que_contiene") );
            // bultos_totales
            o.setBultos_totales( rs.getInt("bultos_totales") );
            // no_guia
            o.setNo_guia( rs.getString("no_guia") );
            // tpdc
            o.setTpdc( rs.getInt("tpdc") );
            // fecha_documentacion
            o.setFecha_documentacion( rs.getDate("fecha_documentacion") );
            // hora_documentacion
            o.setHora_documentacion( rs.getTime("hora_documentacion") );
            return o;
        }
        return null;
    }

    /**
     * This implementation should get the ModelMap from rs between the join
     * against the database, this is the only difference from getEntityFromRS
     *
     * @param rs Is the ResultSet from the query
     * @param index Is the index that must be start for the query
     * @param join Join list for the query
     * @param actual Join that is used as helper in the recursive calls
     * @return the ModelMap with this entity and the joined ones, or null if
     * rs or join is null
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lectura_agencia o = null;
        if(rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, and the next Join from the shared iterator names
            // this table's alias. On recursive calls the caller has already consumed that Join and
            // passes it in.
            if(actual != null){
                alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // Columns are read by "alias.column" labels, so the joined query must expose them
            // under those names. index is not used for reading here.
            o = new Lectura_agencia();
            
                            // cla_talon
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index advances once per column read, 17 in all. Example: a call with index 1 hands
            // 18 to the next dao.
            ++index;
            // etiqueta
            o.setEtiqueta(rs.getInt(alias + ".etiqueta") );
            ++index;
            // idunidadbodeguero_agencia
            o.setIdunidadbodeguero_agencia(rs.getInt(alias + ".idunidadbodeguero_agencia") );
            ++index;
            // escaneado
            o.setEscaneado(rs.getInt(alias + ".escaneado") );
            ++index;
            // fecha_escaneo
            o.setFecha_escaneo(rs.getDate(alias + ".fecha_escaneo") );
            ++index;
            // hora_escaneo
            o.setHora_escaneo(rs.getTime(alias + ".hora_escaneo") );
            ++index;
            // idpersonal
            o.setIdpersonal(rs.getInt(alias + ".idpersonal") );
            ++index;
            // idbahia
            o.setIdbahia(rs.getInt(alias + ".idbahia") );
            ++index;
            // idciudad_origen
            o.setIdciudad_origen(rs.getInt(alias + ".idciudad_origen") );
            ++index;
            // idciudad_destino
            o.setIdciudad_destino(rs.getInt(alias + ".idciudad_destino") );
            ++index;
            // empaque
            o.setEmpaque(rs.getString(alias + ".empaque") );
            ++index;
            // que_contiene
            o.setQue_contiene(rs.getString(alias + ".que_contiene") );
            ++index;
            // bultos_totales
            o.setBultos_totales(rs.getInt(alias + ".bultos_totales") );
            ++index;
            // no_guia
            o.setNo_guia(rs.getString(alias + ".no_guia") );
            ++index;
            // tpdc
            o.setTpdc(rs.getInt(alias + ".tpdc") );
            ++index;
            // fecha_documentacion
            o.setFecha_documentacion(rs.getDate(alias + ".fecha_documentacion") );
            ++index;
            // hora_documentacion
            o.setHora_documentacion(rs.getTime(alias + ".hora_documentacion") );
            ++index;

            // The iterator is shared across the recursion, so each following Join is handled by
            // its own dao in list order. The last dao in the chain creates the ModelMap, and every
            // level then adds its own model under its alias on the way back.
            if(join.hasNext()){
                Join j = join.next();
                // A Join without a dao class cannot be resolved through the injector, so it stops
                // the whole row mapping with an unchecked exception.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao for the next Join is resolved by class through the injector container.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * EL objetivo de este metodo es regresar la sentencia SQL para actualizar los
     * datos de una entidad (procura solo modificar lo modificado), recibe el objeto
     * original y lo compara con el objeto modificado, crea una lista de los datos
     * que hayan sido modificados y construye el update, este metodo se manda a
     * llamar desde los metodos edit (solo si se actualizo en la db) y es el lastQuery
     * el cual se genera solo para propositos de depuracion
     *
     * @param before Es el objeto original leido de la BD
     * @param after Es el el objeto modificado, solo se manda a llamar este
     *  para sacar los datos de la modificacion
     * @return Un String con la query de actualizacion generada
     * @throws SQLException
     */
    private String getShortUpdate(Lectura_agencia before, Lectura_agencia after)throws SQLException {
        // Builds a debugging copy of the update that lists only the columns whose values differ
        // between before and after. It is used only for lastQuery and never executed. before must
        // have a non-null cla_talon, since equals is called on it.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.lectura_agencia SET ";
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getEtiqueta() != after.getEtiqueta()) {
            temp += "etiqueta = ?, ";
            lista.add(after.getEtiqueta());
        }
        if(before.getIdunidadbodeguero_agencia() != after.getIdunidadbodeguero_agencia()) {
            temp += "idunidadbodeguero_agencia = ?, ";
            lista.add(after.getIdunidadbodeguero_agencia());
        }
        if(before.getEscaneado() != after.getEscaneado()) {
            temp += "escaneado = ?, ";
            lista.add(after.getEscaneado());
        }
        // fecha_escaneo
        if(before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo())) {
            // Date.equals compares millisecond values, so a time of day with a different date
            // part, or a date with a different time part, counts as a change. A null after with a
            // non-null before also lands here.
            temp = temp + "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        } else {
            // Reached when before is null or both values are equal. The column is added only when
            // exactly one side is null. Example: before null and after set adds the column; both
            // null adds nothing.
            if(before.getFecha_escaneo() != after.getFecha_escaneo() &&
                (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null)) {
                temp = temp + "fecha_escaneo = ?, ";
                lista.add(after.getFecha_escaneo());
            }
        }
        // hora_escaneo
        if(before.getHora_escaneo() != null && !before.getHora_escaneo().equals(after.getHora_escaneo())) {
            temp = temp + "hora_escaneo = ?, ";
            lista.add(after.getHora_escaneo());
        } else {
            if(before.getHora_escaneo() != after.getHora_escaneo() &&
                (before.getHora_escaneo() == null || after.getHora_escaneo() == null)) {
                temp = temp + "hora_escaneo = ?, ";
                lista.add(after.getHora_escaneo());
            }
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdbahia() != after.getIdbahia()) {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }
        if(before.getIdciudad_origen() != after.getIdciudad_origen()) {
            temp += "idciudad_origen = ?, ";
            lista.add(after.getIdciudad_origen());
        }
        if(before.getIdciudad_destino() != after.getIdciudad_destino()) {
            temp += "idciudad_destino = ?, ";
            lista.add(after.getIdciudad_destino());
        }
        if(!Objects.equals(before.getEmpaque(), after.getEmpaque())) {
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if(!Objects.equals(before.getQue_contiene(), after.getQue_contiene())) {
            temp += "que_contiene = ?, ";
            lista.add(after.getQue_contiene());
        }
        if(before.getBultos_totales() != after.getBultos_totales()) {
            temp += "bultos_totales = ?, ";
            lista.add(after.getBultos_totales());
        }
        if(!Objects.equals(before.getNo_guia(), after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(before.getTpdc() != after.getTpdc()) {
            temp += "tpdc = ?, ";
            lista.add(after.getTpdc());
        }
        // fecha_documentacion
        if(before.getFecha_documentacion() != null && !before.getFecha_documentacion().equals(after.getFecha_documentacion())) {
            temp = temp + "fecha_documentacion = ?, ";
            lista.add(after.getFecha_documentacion());
        } else {
            if(before.getFecha_documentacion() != after.getFecha_documentacion() &&
                (before.getFecha_documentacion() == null || after.getFecha_documentacion() == null)) {
                temp = temp + "fecha_documentacion = ?, ";
                lista.add(after.getFecha_documentacion());
            }
        }
        // hora_documentacion
        if(before.getHora_documentacion() != null && !before.getHora_documentacion().equals(after.getHora_documentacion())) {
            temp = temp + "hora_documentacion = ?, ";
            lista.add(after.getHora_documentacion());
        } else {
            if(before.getHora_documentacion() != after.getHora_documentacion() &&
                (before.getHora_documentacion() == null || after.getHora_documentacion() == null)) {
                temp = temp + "hora_documentacion = ?, ";
                lista.add(after.getHora_documentacion());
            }
        }
        // The text is unchanged only when no column differed. In that case "" is returned, and
        // edit stores it in lastQuery.
        if(!temp.equals("UPDATE talones.lectura_agencia SET ")) {
            // Drops the trailing ", " from the last SET entry. Example: "... SET tpdc = ?, "
            // becomes "... SET tpdc = ?" before the WHERE is appended.
            temp = temp.substring(0, temp.length()-2) + " WHERE cla_talon = ? AND etiqueta = ?";
            // The key values are appended last so they fill the two WHERE placeholders in order.
            // They come from after, whose key was used to look up before.
            lista.add(after.getCla_talon());
            lista.add(after.getEtiqueta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
