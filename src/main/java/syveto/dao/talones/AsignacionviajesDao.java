/*
 * Reads and writes rows of the talones.asignacionviajes table over plain JDBC, mapping each row to
 * an Asignacionviajes object or, for joined queries, to a ModelMap. Each public method opens its
 * own connection with persistencia.connect(server), runs one prepared statement, and closes the
 * result set, statement and connection in a finally block. Every method except getCurrentDate
 * first clears the shared lastQuery field and then sets it to the SQL it ran, so getLastQuery
 * reflects only the latest call on this instance. edit depends on find to load the stored row, and
 * afterwards swaps lastQuery for a statement listing only the changed columns. SQL failures are
 * logged and reported as -1 or null rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Asignacionviajes;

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
 * Generic DAO implementation for Asignacionviajes; one instance is tied to the single server name
 * given at construction.
 */
public class AsignacionviajesDao implements GenericDao<Asignacionviajes> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the most recent operation, parameters filled in; it is an empty string until
     * a statement has been prepared.
     */
    protected String lastQuery = "";
    /**
     * getCount(cb) appends criteria to this text, so a WHERE clause can follow it directly.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.asignacionviajes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.asignacionviajes";
    private static final String FIND_BY_ID = "SELECT * FROM talones.asignacionviajes WHERE idasignacionviajes = ? ";
    /**
     * The leading null fills the first column, the id, which is taken back through
     * getGeneratedKeys; the ten placeholders must match the table's remaining column order and the
     * bind order in create.
     */
    private static final String INSERT = "INSERT INTO talones.asignacionviajes VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.asignacionviajes WHERE idasignacionviajes = ? ";
    /**
     * Eleven placeholders: the ten data columns in the same order as INSERT, then the id for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.asignacionviajes SET fechaasign = ?, horaasign = ?, fechamod = ?, horamod = ?, idcliente = ?, idoficinacliente = ?, idoficina = ?, idpersonal = ?, estatus = ?, idrequerimientohistorico = ? WHERE idasignacionviajes = ?";
    
    /**
     * Built by Guice; the value bound to the name "Server23" is the server name passed to
     * persistencia.connect on every call.
     */
    @Inject
    public AsignacionviajesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última sentencia sql ejecutada por el Dao.
     * 
     * @return La última sentencia sql ejecutada por el Dao.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated id of the new row; if the driver returns no key, the result stays the
     * executeUpdate row count (for example 1), and -1 means a SQLException was logged.
     */
    @Override
    public long create(Asignacionviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            //Ejecutar sql
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Each bind increments i, so the order of the calls below must match the placeholder
            // order in INSERT. Date and time fields are copied into java.sql.Date and
            // java.sql.Time using their millisecond value, and a null field is passed as null.
            int i=1;
            //(null,?,?,?,?,?,?,?,?,?,?)

            pp.setDate(i++, (o.getFechaasign()!=null)?new Date(o.getFechaasign().getTime()):null);
            pp.setTime(i++, (o.getHoraasign()!=null)?new Time(o.getHoraasign().getTime()):null);
            pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdrequerimientohistorico());

            // lastQuery is rendered before execution so that the log in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the affected row count until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row with obj's id and returns the row count; it returns -1
     * without writing when no stored row has that id, or when the update fails.
     */
    @Override
    public int edit(Asignacionviajes obj) {
        lastQuery = "";
        // The stored version is kept as the "before" state for getShortUpdate; find also sets
        // lastQuery, which the update then overwrites.
        Asignacionviajes original = find(obj);
        //Existe el objeto?
        if(original!=null) {
            Asignacionviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                //Ejecutar sql
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                //fechaasign = ?, horaasign = ?, fechamod = ?, horamod = ?, idcliente = ?, idoficinacliente = ?, idoficina = ?, idpersonal = ?, estatus = ?, idrequerimientohistorico = ? WHERE idasignacionviajes = ?"

                pp.setDate(i++, (o.getFechaasign()!=null)?new Date(o.getFechaasign().getTime()):null);
                pp.setTime(i++, (o.getHoraasign()!=null)?new Time(o.getHoraasign().getTime()):null);
                pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdrequerimientohistorico());
                // The id is bound last to fill the WHERE placeholder; it is never changed by this
                // statement.
                pp.setLong(i++, o.getIdasignacionviajes());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so lastQuery is replaced even when
                // zero rows matched. If only estatus changed from 1 to 2, lastQuery becomes an
                // UPDATE that sets estatus alone; if nothing differs, it becomes an empty string.
                if(key>=0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else return -1;
    }

    /**
     * Deletes by id only, ignoring the other fields; returns 0 when no row has that id and -1 on a
     * SQLException.
     */
    @Override
    public int remove(Asignacionviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Ejecutar sql
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdasignacionviajes());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the id of the argument is used; the result is a new object built from the row, or null
     * when no row matches or the query fails.
     */
    @Override
    public Asignacionviajes find(Asignacionviajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Ejecutar sql
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdasignacionviajes());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            //Llenar objetos con base de datos
            if (!rs.next()) {
                return null;
            }
            // Reassigning the local parameter leaves the caller's object unchanged.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text built by the JoinBuilder and turns each row into a ModelMap holding one
     * entity per joined alias. A null builder yields an empty list, and any Exception, not only
     * SQLException, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Ejecuta sql
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if((cb.getValuesList()==null) || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            //Agregar parametros
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    // Values are bound in list order, so their order must match the ? marks in the
                    // criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            //Llenar objetos con base de datos
            while(rs.next()) {
                // Each row starts a fresh iterator over the join list at column index 1, with no
                // current join, so the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null) {
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same SQL composition and binding as the join variant, but based on SELECT * from this table
     * and mapped by unqualified column names; returns null on a SQLException.
     */
    @Override
    public List<Asignacionviajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Asignacionviajes o = null;
        List<Asignacionviajes> list = new ArrayList<Asignacionviajes>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Ejecutar sql
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if((cb.getValuesList()==null) || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }
            //Agregar parametros
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            //Llenar objetos con base de datos
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria means the base SELECT runs with no WHERE clause, returning every row.
     */
    @Override
    public List<Asignacionviajes> findAll() {
        return findBy(null);
    }

    /**
     * Appends criteria to caller-supplied SQL in the same way as findBy and returns the first
     * column of the first row as an int. The result is 0 when no row comes back and -1 on a
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //Ejecutar sql
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if((cb.getValuesList()==null) || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            //Agregar parametros
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            //Llenar objetos con base de datos
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts this table's rows matching the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server, not the JVM clock; lastQuery is left untouched, and
     * the fixed SQL text is what gets logged on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Ejecutar sql
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            //Llenar objetos con base de datos
            if(!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, so the caller must have called next() first. Columns
     * are read by unqualified name, so the result set must not contain duplicate names; per JDBC,
     * the int and long getters return 0 for SQL NULL.
     */
    @Override
    public Asignacionviajes getEntityFromRS(ResultSet rs) throws SQLException {
        Asignacionviajes o = null;
        if(rs!=null) {
            o = new Asignacionviajes();
            //idasignacionviajes, fechaasign, horaasign, fechamod, horamod, idcliente, idoficinacliente, idoficina, idpersonal, estatus, idrequerimientohistorico
            o.setIdasignacionviajes(rs.getLong("idasignacionviajes"));
            o.setFechaasign(rs.getDate("fechaasign"));
            o.setHoraasign(rs.getTime("horaasign"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdrequerimientohistorico(rs.getInt("idrequerimientohistorico"));
            return o;
        } else {
            return null;
        }
    }
    
    /**
     * Builds one link of a join chain and calls the DAO of the next join, which receives the same
     * iterator and continues the chain. Columns are read by "alias.column" labels, and index
     * advances by eleven, one per column, before being handed on. The last DAO in the chain
     * creates an empty ModelMap, and each DAO then adds its entity on the way back. For joins [a,
     * b], this DAO reads alias a, the DAO for b reads alias b and creates the map, and the result
     * holds both. A null result set or iterator gives null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asignacionviajes o = null;
        if(rs!=null && join!=null) {
            String alias = null;
            // A non-null actual means a previous DAO already consumed this join from the iterator,
            // so it must not be advanced again here.
            if(actual!=null) {
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            //idasignacionviajes, fechaasign, horaasign, fechamod, horamod, idcliente, idoficinacliente, idoficina, idpersonal, estatus, idrequerimientohistorico
            o = new Asignacionviajes();
            o.setIdasignacionviajes(rs.getLong(alias+".idasignacionviajes")); index++;
            o.setFechaasign(rs.getDate(alias+".fechaasign")); index++;
            o.setHoraasign(rs.getTime(alias+".horaasign")); index++;
            o.setFechamod(rs.getDate(alias+".fechamod")); index++;
            o.setHoramod(rs.getTime(alias+".horamod")); index++;
            o.setIdcliente(rs.getInt(alias+".idcliente")); index++;
            o.setIdoficinacliente(rs.getString(alias+".idoficinacliente")); index++;
            o.setIdoficina(rs.getString(alias+".idoficina")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
            o.setEstatus(rs.getInt(alias+".estatus")); index++;
            o.setIdrequerimientohistorico(rs.getInt(alias+".idrequerimientohistorico")); index++;
            //Asociar a llaves primarias
            if(join.hasNext()) {
                Join j = join.next();
                // Each join after the first must name a DAO class, because that class is resolved
                // through the injector to map its columns.
                if(j.getDao()==null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The entity is stored under its alias, so two joins that share an alias would map to
            // the same key.
            mc.addModel(alias, o);
            return mc;
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored and the
     * edited entity, with the new values filled in; it is used only for lastQuery. The String
     * fields are compared by calling equals on before's value, so the stored idoficinacliente and
     * idoficina must be non-null.
     */
    private String getShortUpdate(Asignacionviajes before, Asignacionviajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.asignacionviajes SET ";
        //idasignacionviajes
        if(before.getIdasignacionviajes()!=after.getIdasignacionviajes()) {
            temp = temp+("idasignacionviajes = ?, ");
            lista.add(after.getIdasignacionviajes());
        }
        //fechaasign
        if(before.getFechaasign()!=null && !before.getFechaasign().equals(after.getFechaasign())) {
            temp = temp+("fechaasign = ?, ");
            lista.add(after.getFechaasign());
        } else if(before.getFechaasign()!=after.getFechaasign() && (before.getFechaasign()==null || after.getFechaasign()==null)) {
            temp = temp+("fechaasign = ?, ");
            lista.add(after.getFechaasign());
        }
        //horaasign
        if(before.getHoraasign()!=null && !before.getHoraasign().equals(after.getHoraasign())) {
            temp = temp+("horaasign = ?, ");
            lista.add(after.getHoraasign());
        } else if(before.getHoraasign()!=after.getHoraasign() && (before.getHoraasign()==null || after.getHoraasign()==null)) {
            temp = temp+("horaasign = ?, ");
            lista.add(after.getHoraasign());
        }
        //fechamod
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp+("fechamod = ?, ");
            lista.add(after.getFechamod());
        } else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)) {
            temp = temp+("fechamod = ?, ");
            lista.add(after.getFechamod());
        }
        //horamod
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp+("horamod = ?, ");
            lista.add(after.getHoramod());
        } else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)) {
            temp = temp+("horamod = ?, ");
            lista.add(after.getHoramod());
        }
        //idcliente
        if(before.getIdcliente()!=after.getIdcliente()) {
            temp = temp+("idcliente = ?, ");
            lista.add(after.getIdcliente());
        }
        //idoficinacliente
        if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp = temp+("idoficinacliente = ?, ");
            lista.add(after.getIdoficinacliente());
        }
        //idoficina
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp = temp+("idoficina = ?, ");
            lista.add(after.getIdoficina());
        }
        //idpersonal
        if(before.getIdpersonal()!=after.getIdpersonal()) {
            temp = temp+("idpersonal = ?, ");
            lista.add(after.getIdpersonal());
        }
        //estatus
        if(before.getEstatus()!=after.getEstatus()) {
            temp = temp+("estatus = ?, ");
            lista.add(after.getEstatus());
        }
        //idrequerimientohistorico
        if(before.getIdrequerimientohistorico()!=after.getIdrequerimientohistorico()) {
            temp = temp+("idrequerimientohistorico = ?, ");
            lista.add(after.getIdrequerimientohistorico());
        }
        //WHERE
        if(!temp.equals("UPDATE talones.asignacionviajes SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp = temp+" WHERE idasignacionviajes = ?";
            lista.add(after.getIdasignacionviajes());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
