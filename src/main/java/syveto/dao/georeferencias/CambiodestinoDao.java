/*
 * Reads and writes rows of the georeferencias.cambiodestino table as Cambiodestino objects through
 * plain JDBC. Each data method asks persistencia for a new connection to the injected server name,
 * binds parameters in the column order of the SQL constants, and closes result set, statement and
 * connection in finally. SQL errors are logged, not thrown: insert, update, delete and count
 * return -1, and lookups return null. Most methods clear lastQuery first and then store the SQL
 * with its values, so getLastQuery is only meaningful right after the call it describes. edit
 * depends on find to load the stored row, and getMapFromRS calls other DAOs in turn to build
 * joined results.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Cambiodestino;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public  class CambiodestinoDao implements GenericDao<Cambiodestino>{

    
    /**
     * Source of connections; each method gets a new connection from it and closes that connection
     * in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it is set by the constructor.
     */
    protected String server;
    /**
     * SQL of the most recent call with its parameter values filled in, used in error logs and
     * returned by getLastQuery; every call overwrites it, so one instance keeps only its latest
     * call's text.
     */
    protected String lastQuery="";

    /**
     * Base for getCount(cb), which appends the criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.cambiodestino";
    
    private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.cambiodestino";    
    
    /**
     * Single-row lookup by primary key, used by find and so also by edit.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE+" WHERE idcambiodestino = ? ";    

    /**
     * The first column, the id, is sent as null, and create reads the generated value back; the
     * eight placeholders follow the order of the setters in create.
     */
    private static final String INSERT = "INSERT INTO georeferencias.cambiodestino VALUES (null,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM georeferencias.cambiodestino WHERE idcambiodestino = ? ";


    /**
     * Eight changeable columns come first and the id in the WHERE clause comes last; edit binds
     * values in exactly this order, so adding a column means changing both places.
     */
    private static final String UPDATE = "UPDATE georeferencias.cambiodestino SET "+
"idoficina = ?, idviaje = ?, idgeocercadestino = ?, latitudorigen = ?, longitudorigen = ?, idpersonal = ?, fechahoramod = ?, activo = ?"


    +" WHERE idcambiodestino = ?";
   

    /**
     * Guice supplies the persistencia and the server name bound under the given name.
     */
    @Inject
    public CambiodestinoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea el registro en la BD
     *
     * @param o objeto con datos a insertar
     * @return -1 si existe un error, de lo contrario el id autoincremental
     */
    @Override
    public long create(Cambiodestino o) {

        // Cleared first so that a failure before the SQL text is built logs an empty string
        // instead of an earlier call's SQL.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS makes getGeneratedKeys below return the id the database
            // assigned.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setLong(i++, o.getIdviaje());
            pp.setLong(i++, o.getIdgeocercadestino());
            pp.setDouble(i++, o.getLatitudorigen());
            pp.setDouble(i++, o.getLongitudorigen());
            pp.setInt(i++, o.getIdpersonal());
            // A null date is stored as SQL NULL; otherwise the Date is converted through its
            // millisecond value.
            pp.setTimestamp(i++, (o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null));
            pp.setInt(i++, o.getActivo());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

            // key starts as the affected-row count, and the first column of the first
            // generated-key row replaces it. Example: one row inserted with id 57 returns 57.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();            
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            // A failed insert is logged with the rendered SQL and reported as -1 instead of an
            // exception.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza el registro en la base de datos
     *
     * @param obj contiene el registro a modificar
     * @return -1 si existe un error de actualización
     */
    
    @Override
    public int edit(Cambiodestino obj) {
        this.lastQuery = "";
        
        Cambiodestino o = null;
        
        // The stored row is loaded first. It serves both as an existence check and as the before
        // image for getShortUpdate. If no row is found, or the lookup fails, the method returns -1
        // and never opens the update connection.
        Cambiodestino original = find(obj);
        
        if (original != null)
        {
            o = obj;            
        }
        else
        {
            return -1;
        }
      
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;           
            pp.setString(i++, o.getIdoficina());
            pp.setLong(i++, o.getIdviaje());
            pp.setLong(i++, o.getIdgeocercadestino());
            pp.setDouble(i++, o.getLatitudorigen());
            pp.setDouble(i++, o.getLongitudorigen());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, (o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null));
            pp.setInt(i++, o.getActivo());            
            // The id is bound last to match the WHERE placeholder of UPDATE.
            pp.setLong(i++, o.getIdcambiodestino());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

            int key = ps.executeUpdate();
            
            // After the update runs, lastQuery is replaced by an UPDATE that lists only the
            // changed columns. When no field differs, getShortUpdate returns an empty string, so
            // lastQuery ends up empty. A row count of 0 also takes this path.
            if (key >= 0)
            {
                this.lastQuery = getShortUpdate(original, o);
            }
            
            // Number of rows the UPDATE changed, or -1 from the catch below.
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Elimina un registro de la BD
     *
     * @param o objeto a eliminar en base a la llave primaria
     * @return -1 si existe un error
     */
    @Override
    public int remove(Cambiodestino o) {

        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the primary key of o is read; its other fields play no part in the delete.
            pp.setLong(i++, o.getIdcambiodestino());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

            // Number of rows deleted: 0 when the id does not exist, -1 on an SQL error.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca el registro en la base de datos
     *
     * @param o objeto contenedor de la llave primaria
     * @return null si existe un error
     */
    @Override
    public Cambiodestino find(Cambiodestino o) {

        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is read. On a hit, a new object built from the row is returned, and
            // the argument itself is left unchanged.
            pp.setLong(i++, o.getIdcambiodestino());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
            
        } catch (SQLException ex) {
            
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza una búsqueda con un criterio
     *
     * @param cb objeto de tipo {@link CriteriaBuilder} con el criterio de
     * búsqueda
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened and before lastQuery is cleared.
        if (jb == null)
        {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() supplies the SELECT with its joins. The WHERE keyword is added only
            // when the criteria carry values; with an empty value list, getPreparedCriteria is
            // appended as it is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position, in list order, to the placeholders in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
            
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so each row walks the whole
                // join chain from the first Join, starting at column index 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Same criteria handling as the join version, but over FIND_BY_BASE, with each row mapped by
     * getEntityFromRS. A null cb selects every row, and an SQL error returns null.
     */
    @Override
    public List<Cambiodestino> findBy(CriteriaBuilder cb) {

        this.lastQuery = "";
        Cambiodestino o = null;
        List<Cambiodestino> list = new ArrayList<>();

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
            
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Retorna una lista con todos los registros localizados en la tabla que
     * mapea el POJO
     */
    @Override
    public List<Cambiodestino> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count, and criteria are appended as in
     * findBy. The method returns 0 when the query yields no row and -1 on an SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);

        try {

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
            
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb; a null cb counts them all.
        return getCount(cb,GET_COUNT);
    }

    /**
     * Obtiene la cantidad de registros en la tabla
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }

        } catch (SQLException ex) {
            // This method never sets lastQuery, so the fixed SQL is logged directly.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
  
    
    /**
     * Reads the current row by column label, so the caller must already have moved the cursor with
     * next(). Returns null only when rs is null. The labels must match the table's column names.
     */
    @Override
    public Cambiodestino getEntityFromRS(ResultSet rs) throws SQLException {
        Cambiodestino o = null;
        if (rs != null) {
            o = new Cambiodestino();
            o.setIdcambiodestino(rs.getLong("idcambiodestino"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdgeocercadestino(rs.getLong("idgeocercadestino"));
            o.setLatitudorigen(rs.getDouble("latitudorigen"));
            o.setLongitudorigen(rs.getDouble("longitudorigen"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setActivo(rs.getInt("activo"));

            return o;
        }

        return null;
    }
    
    /**
     * Builds one row of a join chain. The alias comes from actual when a previous DAO passed it
     * in; otherwise it comes from the first Join taken from the iterator. Each column is then read
     * by the label alias plus a dot plus the column name.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Cambiodestino o = null;

        if (rs != null && join != null) 
        {   
            String alias = null;
            
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Cambiodestino();
            
                o.setIdcambiodestino(rs.getLong(alias+".idcambiodestino"));
                // index grows by one per column read, nine in total, so a call that starts at 1
                // hands 10 to the next DAO in the chain.
                index++;
                o.setIdoficina(rs.getString(alias+".idoficina"));
                index++;
                o.setIdviaje(rs.getLong(alias+".idviaje"));
                index++;
                o.setIdgeocercadestino(rs.getLong(alias+".idgeocercadestino"));
                index++;
                o.setLatitudorigen(rs.getDouble(alias+".latitudorigen"));
                index++;
                o.setLongitudorigen(rs.getDouble(alias+".longitudorigen"));
                index++;
                o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                index++;
                o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod"));
                index++;
                o.setActivo(rs.getInt(alias+".activo"));
                index++;
                
            // If joins remain, the next Join's DAO is fetched from the injector and called with
            // that Join as actual, and it consumes the rest of the iterator. The last call in the
            // chain creates the ModelMap.
            if (join.hasNext()) 
            {                
                Join j = join.next();
                
                // A Join without a DAO class stops the whole chain with a RuntimeException, which
                // findBy catches and turns into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao g = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                
                mc = g.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<>());
            }
            
            // Added after the recursive call returns, so the map collects entities from the last
            // join back to the first, each under its own alias.
            mc.addModel(alias, o);
            
        }
        
        return mc;
    }

    /**
     * Builds an UPDATE text that lists only the columns whose values differ between before and
     * after, followed by the id in WHERE. It is only stored in lastQuery and never executed.
     * Example: if only activo changes from 1 to 0, the result sets activo to 0 for that id.
     * Returns an empty string when nothing differs.
     */
    private  String getShortUpdate(Cambiodestino before, Cambiodestino after) throws SQLException {
        String temp = "";
        ArrayList<Object> lista = new ArrayList();
    
        temp = "UPDATE georeferencias.cambiodestino SET ";
        
        if (before.getIdcambiodestino() != after.getIdcambiodestino()) {
            temp = temp + "idcambiodestino = ?, ";
            lista.add(after.getIdcambiodestino());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdviaje()!= after.getIdviaje()) {
            temp = temp + "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (before.getIdgeocercadestino()!= after.getIdgeocercadestino()) {
            temp = temp + "idgeocercadestino = ?, ";
            lista.add(after.getIdgeocercadestino());
        }
        if (before.getLatitudorigen()!= after.getLatitudorigen()) {
            temp = temp + "latitudorigen = ?, ";
            lista.add(after.getLatitudorigen());
        }
        if (before.getLongitudorigen()!= after.getLongitudorigen()) {
            temp = temp + "longitudorigen = ?, ";
            lista.add(after.getLongitudorigen());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The second covers an old null with a new non-null date. When both are null, no
        // column is added.
        if (before.getFechahoramod()!= null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp = temp + "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod()!= after.getFechahoramod() && (before.getFechahoramod()== null || after.getFechahoramod()== null)) {
            temp = temp + "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getActivo()!= after.getActivo()) {
            temp = temp + "activo = ?, ";
            lista.add(after.getActivo());
        }
        // If the text still equals the bare prefix, no column was added.
        if (!temp.equals("UPDATE georeferencias.cambiodestino SET ")) {
            
            // Drops the trailing comma and space left by the last SET item.
            temp = temp.substring(0, temp.length() - 2);

            temp = temp + " WHERE idcambiodestino = ?";

            // The id value goes last in the list, to match the WHERE placeholder.
            lista.add(after.getIdcambiodestino());

            return DBUtils.getQueryFromprepareStatement(temp, lista);

        }
        return "";
    }
    
}
