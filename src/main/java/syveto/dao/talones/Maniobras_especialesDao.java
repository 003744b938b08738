package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobras_especiales;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase que accede a la tabla talones.maniobras_especiales que da acceso a la información en la bd.
 */
public class Maniobras_especialesDao implements GenericDao<Maniobras_especiales> {

    protected Persistencia persistencia;

    protected String server;
    /**
     * Holds the statement of the most recent call on this instance, with parameter values filled
     * in for logging. It stays empty until a method sets it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobras_especiales";
    
    private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobras_especiales";
    
    private static final String FIND_BY_ID = "SELECT * FROM talones.maniobras_especiales"
            + " WHERE idmaniobras_especiales = ? ";
    
    /**
     * The first column gets null so the database assigns the id. The eleven placeholders follow
     * the table's column order, so adding or reordering columns requires changing this statement
     * and create together.
     */
    private static final String INSERT = "INSERT INTO talones.maniobras_especiales"
            + " VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM talones.maniobras_especiales"
            + " WHERE idmaniobras_especiales = ? ";
    
    /**
     * Twelve placeholders: eleven SET values in this order, then the id.
     */
    private static final String UPDATE = "UPDATE talones.maniobras_especiales"
            + " SET folio = ?, idtipo_maniobra_especial = ?, idoficina = ?,"
            + " fechamod = ?, horamod = ?, con_autorizacion = ?,"
            + " estatus_autorizacion = ?, idpersonal_autorizacion = ?,"
            + " fecha_autorizacion = ?, hora_autorizacion = ?,"
            + " observaciones_autorizacion = ?"
            + " WHERE idmaniobras_especiales = ?";
    

    /**
     * The server name chosen by the injector is passed to every connect call.
     */
    @Inject
    public Maniobras_especialesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * @return String con la ultima consulta usada
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método que inserta en la base de datos un objeto.
     *
     * @param o Objeto de tipo Maniobras_especiales con los datos de la entidad a insertar.
     * @return long: si es mayor a 0 (cero) el registro se inserto correctamente.
     */
    @Override
    public long create(Maniobras_especiales o) {
        // Each call resets lastQuery and opens its own connection, which is closed in finally
        // whether the call succeeds or fails.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, java.sql.Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdtipo_maniobra_especial());
            pp.setString(i++, o.getIdoficina());
            // A null date or time is sent as SQL NULL. Otherwise only the millisecond value is
            // carried into java.sql.Date or Time.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getCon_autorizacion());
            pp.setInt(i++, o.getEstatus_autorizacion());
            pp.setInt(i++, o.getIdpersonal_autorizacion());
            pp.setDate(i++, o.getFecha_autorizacion() != null ? new Date(o.getFecha_autorizacion().getTime()) : null);
            pp.setTime(i++, o.getHora_autorizacion() != null ? new Time(o.getHora_autorizacion().getTime()) : null);
            pp.setString(i++, o.getObservaciones_autorizacion());
            
            // lastQuery is filled before executing so a failure log shows the statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns one. -1 below means an SQLException was logged.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Método que actualiza en la base de datos un objeto.
     *
     * @param obj Objeto de tipo Maniobras_especiales con los datos de la entidad a actualizar.
     * @return int: si es mayor a 0 (cero) el registro se actualizo correctamente.
     */
    @Override
    public int edit(Maniobras_especiales obj) {
        lastQuery = "";
        // The row is loaded first so the update is skipped, returning -1, when the id does not
        // exist, and so the short statement can compare old and new values. This call also
        // overwrites lastQuery with its SELECT.
        Maniobras_especiales original = find(obj);
        if (original != null) {
            Maniobras_especiales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getIdtipo_maniobra_especial());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getCon_autorizacion());
                pp.setInt(i++, o.getEstatus_autorizacion());
                pp.setInt(i++, o.getIdpersonal_autorizacion());
                pp.setDate(i++, o.getFecha_autorizacion() != null ? new Date(o.getFecha_autorizacion().getTime()) : null);
                pp.setTime(i++, o.getHora_autorizacion() != null ? new Time(o.getHora_autorizacion().getTime()) : null);
                pp.setString(i++, o.getObservaciones_autorizacion());
                // The id goes last because it fills the WHERE placeholder after the eleven SET
                // values.
                pp.setLong(i++, o.getIdmaniobras_especiales());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key>=0) {
                    // On success lastQuery ends as the statement with only the changed columns, or
                    // empty when nothing differed, rather than the full UPDATE.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Método que elimina en la base de datos un objeto.
     *
     * @param o Objeto de tipo Maniobras_especiales para realizar la eliminación.
     * @return int: si es mayor a 0 (cero) el registro se elimino correctamente.
     */
    @Override
    public int remove(Maniobras_especiales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Método que busca en la base de datos un objeto.
     *
     * @param o Objeto con la llave primaria necearía para armar la consulta.
     * @return Maniobras_especiales con los datos de la entidad encontrada.
     */
    @Override
    public Maniobras_especiales find(Maniobras_especiales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns a new entity built from the row; the argument is only used for its id.
                // The result is null when no row matches or on error.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Método que devuelve entidades de la talabla por medio de un join
     *
     * @param cb CriteriaBuilder con el criterio de la busqueda.
     * @param jb JoinBuilder con las estructura de las entidades a obtener.
     * @return {@code List<ModelMap>}: lista de entidades de la tabla con las entidades adjuntadas en las relaciones.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // No join structure gives an empty list without touching the database.
        if (jb==null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria follow a WHERE. Without them the criteria text is
                // appended as is, so it must bring its own leading space and clause, such as an
                // ORDER BY.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders in list order starting at 1, so the list must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
            while (rs.next()) {
                // A fresh iterator per row lets each row walk the whole join chain from its first
                // entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            // Any exception, including the RuntimeException for a join without DAO, is logged and
            // turns into a null return, unlike the empty list for a query with no rows.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    /**
     * Método que busca en la base de datos mediante un criterio.
     *
     * @param cb CriteriaBuilder con el criterio de la busqueda.
     * @return {@code List<Maniobras_especiales>}: lista de entidades de la tabla.
     */
    @Override
    public List<Maniobras_especiales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Maniobras_especiales o = null;
        List<Maniobras_especiales> list = new ArrayList<Maniobras_especiales>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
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
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Returns null on a database error, while a query that matches nothing returns an empty
        // list.
        return null;
    }

    /**
     * Método que devuelve todas las entidades de la tabla.
     *
     * @return {@code List<Maniobras_especiales>}: lista de entidades de la tabla.
     */
    @Override
    public List<Maniobras_especiales> findAll() {
        // No criteria means a plain SELECT * of the whole table.
        return findBy(null);
    }

    /**
     * Método que realiza un select count(*) con mediante un criterio.
     *
     * @param cb CriteriaBuilder con el criterio de la busqueda
     * @param query String por el cual sera iniciado la consulta a la base de datos.
     * @return int: con el numero de registros de la tabla.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // query is the statement prefix, such as GET_COUNT, and must have no WHERE of its own,
            // since one is appended when the criteria carry values.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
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
            // Gives 0 when the query returns no row, and -1 below after a logged error.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Método que realiza un select count(*) con mediante un criterio.
     *
     * @param cb CriteriaBuilder con el criterio de la busqueda
     * @return int: con el numero de registros de la tabla.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método que realiza un select count(*) de toda la tabla.
     *
     * @return int: con el numero de registros de la tabla.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual del servidor de la base de datos.
     *
     * @return java.util.Date con la fecha actual
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database server's clock, not the JVM's. Returns null when the query fails.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene una entidad desde un resultset(fila).
     *
     * @param rs ResultSet con la fila de la información
     * @return Maniobras_especiales con la información de la tabla.
     */
    @Override
    public Maniobras_especiales getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by column name and does not move the cursor. Columns read with
        // getInt or getLong give 0 for SQL NULL, while dates, times and strings stay null.
        Maniobras_especiales o = null;
        if (rs != null) {
            o = new Maniobras_especiales();
            o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
            o.setFolio(rs.getString("folio"));
            o.setIdtipo_maniobra_especial(rs.getInt("idtipo_maniobra_especial"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setCon_autorizacion(rs.getInt("con_autorizacion"));
            o.setEstatus_autorizacion(rs.getInt("estatus_autorizacion"));
            o.setIdpersonal_autorizacion(rs.getInt("idpersonal_autorizacion"));
            o.setFecha_autorizacion(rs.getDate("fecha_autorizacion"));
            o.setHora_autorizacion(rs.getTime("hora_autorizacion"));
            o.setObservaciones_autorizacion(rs.getString("observaciones_autorizacion"));
            return o;
        }
        return null;
    }

    /**
     * Transforma un registro de la consulta (rs) en un ModelMap con todas sus relaciones adjuntas.
     *
     * @param rs ResultSet con la información de la consulta
     * @param index int que indica el indice a partir del cual buscar en el resultset
     * @param join Iterator con el iterador del join creado
     * @param jLocal Join que indica el join de la entidad local
     * @return ModelMap con la información del resultset y las entidades de las relaciones adjuntas.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join jLocal) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Maniobras_especiales o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from findBy, jLocal is null and the first join of the iterator is taken
            // as this table's own entry. When called from another DAO, the join that DAO already
            // consumed supplies the alias.
            if (jLocal != null) {
                alias = jLocal.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Maniobras_especiales();
            o.setIdmaniobras_especiales(rs.getLong(alias + ".idmaniobras_especiales"));
            // The index grows by one per column read, twelve in all, so the next DAO in the chain
            // starts twelve positions later. For example, a call with index 1 passes 13 onward.
            // Values here are read by alias-qualified name, not by this index.
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setIdtipo_maniobra_especial(rs.getInt(alias + ".idtipo_maniobra_especial"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setCon_autorizacion(rs.getInt(alias + ".con_autorizacion"));
            index++;
            o.setEstatus_autorizacion(rs.getInt(alias + ".estatus_autorizacion"));
            index++;
            o.setIdpersonal_autorizacion(rs.getInt(alias + ".idpersonal_autorizacion"));
            index++;
            o.setFecha_autorizacion(rs.getDate(alias + ".fecha_autorizacion"));
            index++;
            o.setHora_autorizacion(rs.getTime(alias + ".hora_autorizacion"));
            index++;
            o.setObservaciones_autorizacion(rs.getString(alias + ".observaciones_autorizacion"));
            index++;
            // Joins are consumed from the shared iterator in order. Each further join delegates to
            // its own DAO, which reads its columns and keeps recursing, and only the last link
            // creates the empty ModelMap. Models are then added on the way back, this one after
            // every deeper one.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao()==null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the join is resolved through the injector, so it must be
                // bound there.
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
     * Arma la sentencia UPDATE solo con los campos que cambiaron, para dejarla como ultima consulta.
     */
    private String getShortUpdate(Maniobras_especiales before, Maniobras_especiales after) throws SQLException{
        // Example: if only folio and estatus_autorizacion differ, the result is "UPDATE
        // talones.maniobras_especiales SET folio = ?, estatus_autorizacion = ? WHERE
        // idmaniobras_especiales = ?", rendered with the new folio, the new status and the id. An
        // empty string means no field changed.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.maniobras_especiales SET ";
        // Primitive fields are compared with != and reference fields with Objects.equals, so a
        // null on either side does not throw.
        if(before.getIdmaniobras_especiales()!=after.getIdmaniobras_especiales()){
            temp += "idmaniobras_especiales = ?, ";
            lista.add(after.getIdmaniobras_especiales());
        }
        if(!Objects.equals(before.getFolio(), after.getFolio())){
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if(before.getIdtipo_maniobra_especial()!=after.getIdtipo_maniobra_especial()){
            temp += "idtipo_maniobra_especial = ?, ";
            lista.add(after.getIdtipo_maniobra_especial());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Nullable dates and times need two branches. The first catches a non-null before value
        // that differs, including a null after value. The second catches a null before value with
        // a non-null after value. Both null or equal adds nothing.
        if(before.getFechamod()!=null&&!before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod()&&(before.getFechamod()==null||after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null&&!before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod()&&(before.getHoramod()==null||after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getCon_autorizacion()!=after.getCon_autorizacion()){
            temp += "con_autorizacion = ?, ";
            lista.add(after.getCon_autorizacion());
        }
        if(before.getEstatus_autorizacion()!=after.getEstatus_autorizacion()){
            temp += "estatus_autorizacion = ?, ";
            lista.add(after.getEstatus_autorizacion());
        }
        if(before.getIdpersonal_autorizacion()!=after.getIdpersonal_autorizacion()){
            temp += "idpersonal_autorizacion = ?, ";
            lista.add(after.getIdpersonal_autorizacion());
        }
        if(before.getFecha_autorizacion()!=null&&!before.getFecha_autorizacion().equals(after.getFecha_autorizacion())){
            temp += "fecha_autorizacion = ?, ";
            lista.add(after.getFecha_autorizacion());
        }
        else if(before.getFecha_autorizacion()!=after.getFecha_autorizacion()&&(before.getFecha_autorizacion()==null||after.getFecha_autorizacion()==null)){
            temp += "fecha_autorizacion = ?, ";
            lista.add(after.getFecha_autorizacion());
        }
        if(before.getHora_autorizacion()!=null&&!before.getHora_autorizacion().equals(after.getHora_autorizacion())){
            temp += "hora_autorizacion = ?, ";
            lista.add(after.getHora_autorizacion());
        }
        else if(before.getHora_autorizacion()!=after.getHora_autorizacion()&&(before.getHora_autorizacion()==null||after.getHora_autorizacion()==null)){
            temp += "hora_autorizacion = ?, ";
            lista.add(after.getHora_autorizacion());
        }
        if(!Objects.equals(before.getObservaciones_autorizacion(), after.getObservaciones_autorizacion())){
            temp += "observaciones_autorizacion = ?, ";
            lista.add(after.getObservaciones_autorizacion());
        }
        // temp still equals the bare prefix only when no column changed.
        if(!temp.equals("UPDATE talones.maniobras_especiales SET ")){
            // Cuts the trailing ", " left by the last appended column. The id is appended last to
            // match the WHERE placeholder.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idmaniobras_especiales = ?";
            lista.add(after.getIdmaniobras_especiales());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

}
