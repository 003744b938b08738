/*
 * Reads and writes rows of the talones.subclasificacionmotivo table over JDBC, where a row is
 * identified by the pair idsubclasificacion and idmotivo. Each database method gets a connection
 * from persistencia for the configured server, binds parameters in placeholder order, executes,
 * and closes the result set, statement and connection in a finally block. Most methods first clear
 * lastQuery and then store the rendered SQL with its values, which is used for error logging and
 * returned by getLastQuery. Failures are logged and reported as -1 or null instead of being
 * thrown. The join variant of findBy builds one ModelMap per row by passing the result set along a
 * chain of DAOs taken from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Subclasificacionmotivo;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * The only mutable state is lastQuery, which each call on this instance overwrites, so
 * getLastQuery reflects just the most recent call.
 */
public class SubclasificacionmotivoDao implements GenericDao<Subclasificacionmotivo> {

    /**
     * Conexion a la base de datos.
     */
    protected Persistencia persistencia;

    /**
     * Servidor de la BD al cual se conectara.
     */
    protected String server;

    /**
     * Contiene la ultima instruccion sql ejecutada.
     */
    protected String lastQuery = "";

    /**
     * Count query used by getCount(cb); criteria text is appended to it in the same way as for the
     * find queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.subclasificacionmotivo";

    /**
     * Base SELECT for findBy(cb) and findAll; criteria from a CriteriaBuilder are appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.subclasificacionmotivo";

    /**
     * Binds idsubclasificacion first and idmotivo second; find and edit use it to locate a single
     * row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.subclasificacionmotivo WHERE idsubclasificacion = ? AND idmotivo = ? ";

    /**
     * No column list is given, so the eight values follow the table's column order: the first is
     * passed as null, and create must bind the other seven in exactly this order.
     */
    private static final String INSERT = "INSERT INTO talones.subclasificacionmotivo VALUES (null,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.subclasificacionmotivo WHERE idsubclasificacion = ? AND idmotivo = ? ";

    /**
     * Six SET placeholders followed by the two key placeholders, for eight in all; edit binds them
     * in this same order.
     */
    private static final String UPDATE = "UPDATE talones.subclasificacionmotivo SET nombre = ?, descripcion = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idsubclasificacion = ? AND idmotivo = ?";

    /**
     * Este contructor se usa para la inyeccion de dependencias google guice
     * (inject).
     *
     * @param persistencia
     */
    @Inject
    public SubclasificacionmotivoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        // Name passed to persistencia.connect on every call; it is injected under the name
        // "Server23".
        this.server = server;
    }

    /**
     * @return La cadena que compone la ultima consulta SQL realizada por la
     * aplicacion.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * @param o
     * @return Valor de la llave primaria, genera valor -1 cuando ocurre algun
     * error al intentar insertar el registro.
     */
    @Override
    public long create(Subclasificacionmotivo o) {
    	
        // Cleared first so that, if prepareStatement fails, the log records an empty query rather
        // than one from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained before the try, so the finally block closes it on every path after this point.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed, otherwise getGeneratedKeys below would have no keys
            // to return.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; the post-increment keeps the bind order tied to
            // the placeholder order in INSERT.
            int i = 1;
             pp.setInt(i++, o.getIdmotivo());
             pp.setString(i++, o.getNombre());
             pp.setString(i++, o.getDescripcion());
             pp.setInt(i++, o.getEstatus());
             // The java.util.Date value is converted to java.sql.Date through its epoch
             // milliseconds, and a null date is bound as null; horamod gets the same treatment as
             // java.sql.Time.
             pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
             pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
             pp.setString(i++, o.getIdpersonal());


            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count and is replaced only if the driver returns a
            // generated key; with no key row, a one-row insert returns 1 rather than the new id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return (key);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, because the try block returns on success.
        return -1;
    }

    /**
     * @param obj
     * @return Cantidad de registros actualizados, genera valor -1 cuando no se
     * pueda localizar el registro por su llave primaria o cuando ocurre algun
     * error al intentar actualizar el registro.
     */
    @Override
    public int edit(Subclasificacionmotivo obj) {
        lastQuery = "";
        // Re-reads the stored row by key; if there is no match or the lookup fails, find returns
        // null and edit returns -1 without running the UPDATE. The row is also kept as the
        // "before" state for getShortUpdate.
        Subclasificacionmotivo original = find(obj);
        if (original != null) {
        	
        	 // This is the same reference as obj, not a copy.
        	 Subclasificacionmotivo o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 pp.setString(i++, o.getNombre());
                 pp.setString(i++, o.getDescripcion());
                 pp.setInt(i++, o.getEstatus());
                 pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                 pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                 pp.setString(i++, o.getIdpersonal());

                 // The key fields fill positions 7 and 8, matching the WHERE clause of UPDATE.
                 pp.setInt(i++, o.getIdsubclasificacion());
                 pp.setInt(i++, o.getIdmotivo());


                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // The update count is 0 if the row no longer matches the key when the UPDATE runs.
                int key = ps.executeUpdate();
                if( key >= 0 ){
                    // Replaces the full statement with one listing only the changed columns; if no
                    // field differs, getShortUpdate returns "" and lastQuery ends up empty.
                    lastQuery = getShortUpdate( original, o);
                }
                return (key);
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 covers both a missing row and an SQLException, so callers cannot tell the two apart.
        return -1;
    }

    /**
     * @param o
     * @return Cantidad de registros borrados, genera valor -1 cuando ocurre
     * algun error al intentar realizar el borrado del registro.
     */
    @Override
    public int remove(Subclasificacionmotivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             // Only the two key fields of o are read; its other fields have no effect on the
             // delete.
             pp.setInt(i++, o.getIdsubclasificacion());
             pp.setInt(i++, o.getIdmotivo());


            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has this key, and -1 only on an SQLException.
            int key = ps.executeUpdate();
            return (key);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * @param o objeto encapsulado con la llaves primarias de la tabla
     * @return Objeto encapsulado con los datos localizados en el POJO, null
     * cuando no se genera resultado con los datos especificados.
     */
    @Override
    public Subclasificacionmotivo find(Subclasificacionmotivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             pp.setInt(i++, o.getIdsubclasificacion());
             pp.setInt(i++, o.getIdmotivo());


            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, because the composite key is expected to match at most
            // one row.
            if (rs.next()) {
                // Returns a new object built from the row; the argument passed in is not filled
                // in.
                o = getEntityFromRS(rs);
                return (o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null means either no match or an SQLException.
        return null;
    }

    /**
     * @param cb
     * @param jb
     * @return Lista de objetos encapsulados con los datos localizados en el
     * POJO, null cuando ocurre algun error al realizar la consulta.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder, an empty list is returned right away and lastQuery keeps its value
        // from the previous call.
        if (jb == null) {
            return (new ArrayList());
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The JoinBuilder's text is used as the whole SELECT, including its select list
                // and joins.
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when the criteria have bound values; otherwise the
                // criteria text is appended as is and must supply its own spacing and keywords.
                // For example, values [5] with criteria "m.idmotivo = ?" produce "<join sql> WHERE
                // m.idmotivo = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                int i = 1;
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1, so their order must match the ? marks
                    // in the prepared criteria.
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
                // Each row starts a fresh iterator over the join list at column index 1 with no
                // current join, so the first join's alias applies to this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return (list);
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null means the query failed, while an empty list means it ran and matched nothing.
        return null;
    }

    /**
     * @param cb
     * @return Lista de objetos encapsulados con los datos localizados en el
     * POJO, null cuando ocurre algun error al realizar la consulta.
     */
    @Override
    public List<Subclasificacionmotivo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Subclasificacionmotivo o;
        List<Subclasificacionmotivo> list = new ArrayList<Subclasificacionmotivo>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria, every row in the table is returned.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join variant: the keyword is added only when there are
                // values to bind.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                int i = 1;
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
                // Columns are read by their unqualified names, which matches the plain SELECT *
                // query.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return (list);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException.
        return null;
    }

    /**
     * @return Lista de objetos encapsulados con los datos localizados en el
     * POJO, null cuando ocurre algun error al realizar la consulta.
     */
    @Override
    public List<Subclasificacionmotivo> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter.
        return (findBy(null));
    }

    /**
     * @param cb
     * @param query
     * @return Cantidad de registros localizados con la condicion impuesta y la
     * consulta especificada,
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The caller's query is used unchanged and must put the count in its first column.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                int i = 1;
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
            if (rs.next()) {
                // Only the first column of the first row is read.
                rows = rs.getInt(1);
            }
            return (rows);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 marks an SQLException and is distinct from a genuine count of 0.
        return -1;
    }

    /**
     * @param cb
     * @return Cantidad de registros localizados con la condicion impuesta y el
     * query base "SELECT COUNT(*) FROM talones.subclasificacionmotivo",
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return (getCount(cb, GET_COUNT));
    }

    /**
     * @return Cantidad de registros localizados, se hara el conteo partiendo
     * del query base "SELECT COUNT(*) FROM talones.subclasificacionmotivo",
     */
    @Override
    public int getCount() {
        // Passing null criteria counts every row of the table.
        return (getCount(null));
    }

    /**
     * Takes the time from the database server instead of the JVM clock, and returns null if no row
     * comes back or on an SQLException. It leaves lastQuery unchanged and logs the literal query
     * text.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so the value is returned without
            // conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is currently on, using unqualified column names, so the caller must
     * already have called next(). A null result set gives null. find and findBy(cb) use it.
     */
    @Override
    public Subclasificacionmotivo getEntityFromRS(ResultSet rs) throws SQLException {
        Subclasificacionmotivo o = null;
        if (rs != null) {
            o = new Subclasificacionmotivo();
            o.setIdsubclasificacion(rs.getInt("idsubclasificacion"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getString("idpersonal"));

            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns from a joined row using labels of the form "alias.column", then
     * hands the same result set and the shared join iterator to the next join's DAO. The last DAO
     * in the chain creates the ModelMap, and each DAO adds its entity under its alias as the calls
     * return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Subclasificacionmotivo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a preceding DAO in the chain calls this one, and that DAO has
            // already taken this join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Subclasificacionmotivo();
            o.setIdsubclasificacion(rs.getInt(alias + ".idsubclasificacion"));
            // index is not used for reading here; it is advanced once per column, so a call that
            // starts at 1 passes 9 to the next DAO.
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getString(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, otherwise the whole row fails
                // with a RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the injector by class, so it gets the same injected
                // dependencies as this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: this map is the one every earlier DAO adds its model to as the
                // calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text that lists only the fields where after differs from before, rendered
     * with its values for lastQuery; it is never executed. For example, if only estatus changes
     * from 1 to 2, the result is "UPDATE ... SET estatus = ? WHERE idsubclasificacion = ? AND
     * idmotivo = ?" rendered with 2 and the two keys.
     */
    private String getShortUpdate( Subclasificacionmotivo before, Subclasificacionmotivo after ) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        
        String temp = "UPDATE talones.subclasificacionmotivo SET ";


        if ( before.getIdsubclasificacion() != after.getIdsubclasificacion() ) {
            temp += "idsubclasificacion = ?, ";
            lista.add( after.getIdsubclasificacion() );
        }


        if ( before.getIdmotivo() != after.getIdmotivo() ) {
            temp += "idmotivo = ?, ";
            lista.add( after.getIdmotivo() );
        }


        if ( !before.getNombre().equals( after.getNombre() ) ) {
            temp += "nombre = ?, ";
            lista.add( after.getNombre() );
        }


        if ( !before.getDescripcion().equals( after.getDescripcion() ) ) {
            temp += "descripcion = ?, ";
            lista.add( after.getDescripcion() );
        }


        if ( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add( after.getEstatus() );
        }


        // The first branch handles a non-null before that differs, including a null after; the
        // else-if handles a null before with a non-null after. When both are null, nothing is
        // added.
        if ( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ) {
            temp += "fechamod = ?, ";
            lista.add( after.getFechamod() );
        }
        else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null ) ){
            temp += "fechamod = ?, ";
            lista.add( after.getFechamod() );
        }


        // Uses the same two-branch null handling as fechamod.
        if ( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ) {
            temp += "horamod = ?, ";
            lista.add( after.getHoramod() );
        }
        else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null ) ){
            temp += "horamod = ?, ";
            lista.add( after.getHoramod() );
        }


        if ( !before.getIdpersonal().equals( after.getIdpersonal() ) ) {
            temp += "idpersonal = ?, ";
            lista.add( after.getIdpersonal() );
        }

        // If any column was added, the trailing ", " (two characters) is cut off and the key
        // condition is appended using after's keys.
        if( !temp.equals( "UPDATE talones.subclasificacionmotivo SET " ) ){
            temp = temp.substring( 0, temp.length() - 2 );
            temp += " WHERE idsubclasificacion = ? AND idmotivo = ?";

            lista.add( after.getIdsubclasificacion() );
            lista.add( after.getIdmotivo() );
            return  DBUtils.getQueryFromprepareStatement( temp, lista );
        }
        // An empty string means no field differed.
        return "";
    }
}
