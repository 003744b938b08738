/*
 * Reads and writes rows of the personal.aguinaldos table through plain JDBC, mapping each row to
 * and from an Aguinaldos object. Every public operation opens its own connection from Persistencia
 * for the injected server name, binds values by position through PreparedParams or setObject,
 * stores a readable copy of the statement in lastQuery, and closes its resources in a finally
 * block. SQL errors are logged rather than thrown, and the caller sees -1 or null instead. edit
 * runs find first and then getShortUpdate, and the join variant of findBy builds each row by
 * chaining getMapFromRS calls across the DAOs named in the JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Aguinaldos;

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
 * DAO  para la tabla aguinaldos
 */
public class AguinaldosDao implements GenericDao<Aguinaldos> {
    
    /**
     * Source of connections; each method asks it for a fresh connection to the server and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Readable text of the most recent statement, with values filled in, kept for logging and for
     * callers through getLastQuery. Every operation overwrites it, so concurrent calls on one
     * instance replace each other's value.
     */
    protected String lastQuery = "";
    
    // Query para obtener el numero de regitros
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.aguinaldos";
    
    // Query para buscar por base
    private final static String FIND_BY_BASE = "SELECT * FROM personal.aguinaldos";
    
    // Query para buscar por ID
    private final static String FIND_BY_ID = "SELECT * FROM personal.aguinaldos WHERE idaguinaldo = ? ";
    
    // Query para insertar
    private final static String INSERT = "INSERT INTO personal.aguinaldos VALUES (?,?,?,?,?,?,?,?,?)";
    
    // Query para eliminar por ID
    private final static String DELETE = "DELETE FROM personal.aguinaldos WHERE idaguinaldo = ? ";
    
    // Query para actualizar
    private final static String UPDATE = "UPDATE personal.aguinaldos SET idoficina = ?, tiponomina = ?, fechapago = ?, idpersonal = ?, fecha = ?, hora = ?, idpoliza = ?, status = ? WHERE idaguinaldo = ?";
    
    /**
     * Guice calls this constructor and supplies the Persistencia instance and the string bound
     * under the name "Server13".
     */
    @Inject
    /**
     * Constructor
     * @param persistencia
     * @param server
     */
    public AguinaldosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Get para la última consulta de creación, eliminación, búsqueda y edición
     * @return String lastQuery
     */
    public String getLastQuery() {
        // Holds whatever the latest call on this instance left here; after a successful edit it is
        // the shortened statement from getShortUpdate, which is empty when no column changed.
        return lastQuery;
    }
    
    /**
     * Inserta un nuevo registro
     * @param o Aguinaldos
     * @return long
     */
    @Override
    public long create(Aguinaldos o) {
        // Reset first so a failure before the statement text is built does not leave the previous
        // call's query behind.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        // The connection is taken outside the try block, so it is closed only in the finally
        // clause below once prepareStatement has been reached.
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            // Placeholders are numbered from 1 in the order the INSERT lists them. The nine values
            // must follow the table's column order, because the statement names no columns.
            int i = 1;
            
            // The caller supplies the id; nothing here generates it.
            pp.setInt(i++, o.getIdaguinaldo());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getTiponomina());
            // java.util.Date values become java.sql.Date through their millisecond value, and a
            // null date is bound as SQL NULL instead of throwing.
            pp.setDate(i++, (o.getFechapago() != null)? new java.sql.Date(o.getFechapago().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()) : null);
            // The time of day is sent as java.sql.Time, built the same way from the millisecond
            // value.
            pp.setTime (i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpoliza());
            pp.setInt(i++, o.getStatus());
            
            // Built before execution so that the log entry written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // executeUpdate returns the number of affected rows, so a successful single insert
            // yields 1, not a generated key.
            long key = ps.executeUpdate();
            return (key);
            
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Edita un registro basado en el id
     * @param obj
     * @return int
     */
    @Override
    public int edit(Aguinaldos obj) {
        lastQuery = "";
        // The current row is loaded first for two reasons: a missing id ends the call with -1
        // without running the UPDATE, and the old values are needed to describe the change
        // afterwards.
        Aguinaldos original = find(obj);
        if (original != null){
            Aguinaldos o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                // The eight SET columns are bound first and the id last, matching the placeholder
                // order of UPDATE, where idaguinaldo appears only in the WHERE clause.
                int i = 1;
                
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getTiponomina());
                pp.setDate(i++, (o.getFechapago() != null)? new java.sql.Date(o.getFechapago().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha() != null)? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null)? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpoliza());
                pp.setInt(i++, o.getStatus());
                
                pp.setInt(i++, o.getIdaguinaldo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // executeUpdate never returns a negative count, so every successful run replaces
                // the full statement with the short form that lists only the changed columns.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                
                return (key);
                
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, either because no row has this id or because the lookup
        // failed. lastQuery then still holds the SELECT that find ran.
        return -1;
    }
    
    /**
     * Elimina un registro basado en el id del objeto parametro
     * @param o
     * @return int
     */
    @Override
    public int remove(Aguinaldos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            // Only the id of the argument is used; its other fields are ignored.
            pp.setInt(i++, o.getIdaguinaldo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            // Row count of the delete: 0 when no row has this id, -1 from the catch block on an
            // SQL error.
            int key = ps.executeUpdate();
            return (key);
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca un registro basado en el id del objeto parametro
     * @param o
     * @return Aguinaldos o
     */
    @Override
    public Aguinaldos find(Aguinaldos o) {
        // Only the id of the argument is read. The argument itself is not filled in; a new object
        // is returned instead.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdaguinaldo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // No matching row gives null, the same result as an SQL error, so callers cannot tell
            // the two cases apart.
            if(!rs.next()) {
                return null;
            }
            // Only the first row is mapped; because the WHERE clause is on idaguinaldo, the code
            // expects at most one row.
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca registros basados en el CriteriaBuilder y el JoinBuilder, regresando una lista de mapas con entidades de diferentes tipos
     * @param cb
     * @param jb
     * @return List<ModelMap>
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        // Without a JoinBuilder there is no SELECT text to run, so an empty list comes back and no
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            try {
                // Three shapes of SQL: no criteria runs the join text alone. Criteria without
                // values are appended directly, so that text must bring its own keywords. Criteria
                // with values are joined with " WHERE ".
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                    
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order starting at placeholder 1, so the order
                        // of the criteria's value list must match the order of its ? marks.
                        for( final Object value : cb.getValuesList() ) {
                            ps.setObject(i++, value );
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
                    // A fresh iterator over the join list is passed for each row, because
                    // getMapFromRS consumes it while walking from this DAO's alias to the next
                    // one.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;

            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca registros basados en el CriteriaBuilder
     * @param cb
     * @return List<Aguinaldos>
     */
    @Override
    public List<Aguinaldos> findBy(CriteriaBuilder cb) {
        // Same three-way query building as the join variant, but based on FIND_BY_BASE. Each row
        // is mapped with getEntityFromRS using unqualified column names.
        lastQuery = "";
        Aguinaldos o = null;
        List<Aguinaldos> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            try {
                // A null cb selects every row, which is how findAll is built.
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                    
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for( final Object value : cb.getValuesList() ) {
                            ps.setObject(i++, value );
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
                // An empty list means nothing matched; null means an SQL error occurred.
                return list;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca todos y regresa una lista
     * @return List<Aguinaldos>
     */
    @Override
    public List<Aguinaldos> findAll() {
        // Passes null criteria, so the statement runs as plain FIND_BY_BASE with no filter.
        return findBy(null);
    }
    
    /**
     * Obtiene el conteo basado en cb y getCountQuery
     * @param cb
     * @param getCountQuery
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb, String getCountQuery) {
        // getCountQuery is used as the base text exactly the way FIND_BY_BASE is in findBy, so it
        // must be a statement that a WHERE clause or the criteria text can follow directly.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row. -1 is reserved for an SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(getCountQuery);
                    
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(getCountQuery + cb.getPreparedCriteria());
                    
                } else {
                    ps = conn.prepareStatement(getCountQuery + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for( final Object value : cb.getValuesList() ) {
                            ps.setObject(i++, value );
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(getCountQuery + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                        
                    } else {
                        lastQuery = getCountQuery + cb.getPreparedCriteria();
                    }
                    
                } else {
                    lastQuery = getCountQuery;
                }
                rs = ps.executeQuery();
                if (rs.next()) {
                    // Only the first column of the first row is read, which fits a single COUNT(*)
                    // result.
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene el conteo basado en cb y GET_COUNT
     * @param cb
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of personal.aguinaldos that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }  
    
    /**
     * Obtiene el conteo basado en GET_COUNT
     * @return int
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual
     * @return java.util.Date o
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database for its clock rather than the JVM's. This method does not change
        // lastQuery.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        final String GET_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";

        try{
            ps = conn.prepareStatement(GET_CURRENT_DATE);
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            // A Timestamp is a subclass of java.util.Date, so it is returned as is, keeping the
            // database's sub-second part.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, GET_CURRENT_DATE, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una entidad a partir de un ResultSet
     * @param rs
     * @return Aguinaldos o
     */
    @Override
    public Aguinaldos getEntityFromRS(ResultSet rs) throws SQLException {
        
        // Maps the row the cursor is on, so the caller must already have called next. Columns are
        // read by unqualified names, which fits SELECT * on this table; for SQL NULL, the getInt
        // calls give 0, not null.
        Aguinaldos o = null;
        if (rs != null) {
            o = new Aguinaldos();
            
            o.setIdaguinaldo(rs.getInt("idaguinaldo"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setTiponomina(rs.getInt("tiponomina"));
            o.setFechapago(rs.getDate("fechapago"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setStatus(rs.getInt("status"));
            
            return o;
        }
        return null;
    }

    /**
     * Obtiene una lista de entidades con el objeto principal como el primer objeto en la lista Aguinaldos<->ModelMap, basado en el ResultSet y el Join builder 
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return ModelMap mc (Regresa un mapa de entidades, con las entidades obtenidas de la tabla y la información de la tabla padre en un ModelMap en el caso de los joins)
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Aguinaldos o = null;
        // Builds one row of a joined query. This DAO reads its nine columns using its alias as a
        // prefix, then passes the same ResultSet and iterator to the DAO of the next join. The
        // last DAO in the chain creates the ModelMap, and each level adds its own object on the
        // way back.
        if (rs != null && join != null){
            
            String alias = null;
            // On the first call, actual is null and this DAO takes the first Join from the
            // iterator as its own. In a nested call, the previous DAO has already taken the Join
            // and passes it in as actual.
            if (actual != null) {
                alias = actual.getAlias();

            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Aguinaldos();

            // Columns are read by "alias.column" labels, so the join SELECT must expose them under
            // those names.
            o.setIdaguinaldo(rs.getInt(alias + ".idaguinaldo"));
            // index counts the columns consumed so far and is handed to the next DAO; it does not
            // pick the columns read here. Starting at 1, it reaches 10 after these nine reads.
            ++index;

            o.setIdoficina(rs.getString(alias + ".idoficina"));
            ++index;

            o.setTiponomina(rs.getInt(alias + ".tiponomina"));
            ++index;

            o.setFechapago(rs.getDate(alias + ".fechapago"));
            ++index;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;

            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;

            o.setHora(rs.getTime(alias + ".hora"));
            ++index;

            o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            ++index;

            o.setStatus(rs.getInt(alias + ".status"));
            ++index;

            // Example with joins [a, b]: this DAO takes a, then finds b here and calls b's DAO
            // with index 10 and actual b. That DAO finds the iterator empty, creates the map and
            // adds "b", and this level then adds "a".
            if(join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The Join only names the DAO class; the injector builds the instance, so that
                // class must be one Guice can construct.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // End of the chain: the map starts empty, and each DAO above this one adds its own
                // entry after this call returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            // The entity is stored under its alias. Because the insert happens after the recursive
            // call, deeper joins are added to the map first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Obtener un String con los cambios realizados por una operacion de edicion
    private String getShortUpdate(Aguinaldos before, Aguinaldos after) throws SQLException {
        // Builds a SET clause that names only the columns whose values differ between the two
        // objects, plus the values to fill in. Example: only status changes from 1 to 2, giving
        // "UPDATE personal.aguinaldos SET status = ? WHERE idaguinaldo = ?" with values [2, id].
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.aguinaldos SET ";
        // before was loaded by after's id, so this column normally matches and is left out.
        if ( before.getIdaguinaldo() !=  after.getIdaguinaldo() ) {
            temp += "idaguinaldo = ?, ";
            lista.add(after.getIdaguinaldo());
        }
        // Objects.equals treats two null office values as equal and handles a null on either side
        // without throwing.
        if ( !Objects.equals( before.getIdoficina(), after.getIdoficina()) ) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if ( before.getTiponomina() !=  after.getTiponomina() ) {
            temp += "tiponomina = ?, ";
            lista.add(after.getTiponomina());
        }
        // Covers a null date on either side: the first branch handles a non-null old value that
        // differs, and the second handles a null old value with a non-null new one. Two nulls
        // count as no change.
        if ( before.getFechapago() != null && !before.getFechapago().equals( after.getFechapago()) ) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
            
        } else if ( before.getFechapago() != after.getFechapago() ){
            if (before.getFechapago() == null || after.getFechapago() == null) {
                temp += "fechapago = ?, ";
                lista.add(after.getFechapago());
            }
        }
        if ( before.getIdpersonal() !=  after.getIdpersonal() ) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if ( before.getFecha() != null && !before.getFecha().equals( after.getFecha()) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
            
        } else if ( before.getFecha() != after.getFecha() ){
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // The time of day uses the same null handling as the two dates above.
        if ( before.getHora() != null && !before.getHora().equals( after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
            
        } else if ( before.getHora() != after.getHora() ){
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if ( before.getIdpoliza() !=  after.getIdpoliza() ) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if ( before.getStatus() !=  after.getStatus() ) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        // If no column was added, the text still equals the prefix, and the empty string returned
        // at the end tells edit that nothing changed.
        if ( !temp.equals( "UPDATE personal.aguinaldos SET " ) ) {
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idaguinaldo = ?";
            
            // The id is appended last so that it fills the WHERE placeholder after the SET values.
            lista.add(after.getIdaguinaldo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
