/*
 * Maps rows of camiones.coordinador_gestor to Coordinador_gestor objects and back through plain
 * JDBC. Each database method opens its own connection from the injected Persistencia for the
 * injected server name and closes it in finally. Writes bind the entity's fields through
 * PreparedParams in column order. Reads go through getEntityFromRS, or through getMapFromRS when a
 * JoinBuilder chains the other DAOs of a join. Most methods store a readable form of their
 * statement in lastQuery, the one piece of mutable state shared between calls. The query methods
 * log SQL errors with that text and answer -1 or null instead of throwing.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Coordinador_gestor;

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
import java.util.logging.Level;

/**
 * Generic CRUD, count and join access for one table. Callers can read the statement of the most
 * recent call back through getLastQuery.
 */
public class Coordinador_gestorDao implements GenericDao<Coordinador_gestor> { 
    /**
     * Source of connections. Every method asks it for a new connection to the server name and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by most calls on this instance. It starts empty and stays empty if a call fails
     * before its parameters are bound.
     */
    protected String lastQuery = "";
    
    /**
     * Guice supplies both values; the server name comes from the binding named Server13.
     */
    @Inject
    public Coordinador_gestorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After a successful edit this holds the change-only UPDATE, not the full statement that
     * actually ran.
     */
    public String getLastQuery(){        
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.coordinador_gestor";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.coordinador_gestor";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.coordinador_gestor WHERE idcoordinador_gestor = ? ";
    /**
     * No column list is given, so the seven placeholders follow the table's column order, which
     * create binds as id, gestoria, personal, personalmod, fechamod, horamod, estatus.
     */
    private static final String INSERT = "INSERT INTO camiones.coordinador_gestor VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.coordinador_gestor WHERE idcoordinador_gestor = ? ";
	/**
	 * The six SET columns come first and the id is the seventh parameter, matching the binding
	 * order in edit.
	 */
	private static final String UPDATE = "UPDATE camiones.coordinador_gestor SET idcoordinador_gestoria = ?, idpersonal = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idcoordinador_gestor = ?";

    /**
     * Metodo para insertar una entidad en la BD
     * @param o entidad a insertar
     * @return numero de registros insertados, -1 en caso de error
     */
    @Override
    public long create(Coordinador_gestor o) {
        // Cleared first so an error in this call is never logged with the previous call's
        // statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // The id comes from the caller rather than from the database; getMax can supply the
            // next free value.
            pp.setInt(i++, o.getIdcoordinador_gestor());
            pp.setInt(i++, o.getIdcoordinador_gestoria());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdpersonalmod());
            // A java.util.Date becomes a java.sql.Date through its epoch milliseconds, and a null
            // date is passed on as null.
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getEstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, for example 1 for one inserted row,
            // not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, because the try block returns on success.
        return -1;
    }
    
    /**
     * Metodo para actualizar una entidad en la BD
     * @param obj entidad a modificar
     * @return numero de registros modificados, -1 en caso de error
     */
    @Override
    public int edit(Coordinador_gestor obj) {
        lastQuery = "";
        // The stored row is loaded before updating. If it is missing, or the lookup fails, edit
        // returns -1 and no UPDATE runs. The loaded row is also the "before" side of the change
        // log.
        Coordinador_gestor original = find(obj);
        if(original != null) {        
            Coordinador_gestor o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {    
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdcoordinador_gestoria());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getEstatus());
                // The id is bound last because it fills the WHERE placeholder at the end of
                // UPDATE.
                pp.setInt(i++, o.getIdcoordinador_gestor());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the update has run, lastQuery is replaced by getShortUpdate's output. That
                // output lists only the changed columns, or is an empty string when nothing
                // differs from the stored row.
                if(key >= 0) lastQuery = getShortUpdate(original,o);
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
     * Metodo para eliminar una entidad determinada en la BD
     * @param o entidad a eliminar
     * @return numero de registros eliminados, -1 en caso de error
     */
    @Override
    public int remove(Coordinador_gestor o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Only the id is read from the argument; every other field is ignored when deleting.
            pp.setInt(i++, o.getIdcoordinador_gestor());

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
     * Metodo para recuperar una entidad específica de la BD
     * @param o entidad a buscar
     * @return entidad encontrada si se encuentra, de otro modo null
     */
    @Override
    public Coordinador_gestor find(Coordinador_gestor o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
    
            pp.setInt(i++, o.getIdcoordinador_gestor());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            if (rs.next()){
                // Only the first matching row is mapped and the argument is replaced by a new
                // object, so the caller's instance is not filled in.
                o = getEntityFromRS(rs);
            } else {
                // Returning here still runs finally, so the statement, result set and connection
                // are closed.
                return null;
            }
            
            return o;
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
     * Metodo para obtener una lista de entidades a partir de un query complejo con JOIN    
     * @param cb objeto con el query 
     * @return lista de entidades
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null JoinBuilder yields an empty list before any connection is opened.
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three statement shapes: the join text alone; the criteria appended directly when
            // there are no values; or the criteria joined with " WHERE " when there are values to
            // bind.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList()==null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                                    
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position starting at 1 in list order, so their order
                    // must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }  
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is needed for each row because getMapFromRS consumes it while
                // walking the join chain. Passing null as the current join makes the first join
                // supply this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any Exception is caught here, including the reflection errors and RuntimeException
            // from getMapFromRS. Null therefore signals failure, while an empty list means no rows
            // or no JoinBuilder.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para obtener una lista de entidades de la BD
     * @param cb objeto con el query
     * @return lista de entidades
     */
    @Override
    public List<Coordinador_gestor> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Coordinador_gestor o = null;
        List<Coordinador_gestor> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three statement shapes as the join version, built on the unfiltered SELECT of
            // this table.
            if(cb == null ) 
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                                
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {      
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row is mapped by plain column labels, which only works because the
                // statement selects from this one table.
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null is reached only on SQLException; a query with no matching rows returns an empty
        // list above.
        return null;
    }

    /**
     * Metodo para obtener una lista de todas las entidades de la BD
     * @return lista de entidades
     */
    @Override
    public List<Coordinador_gestor> findAll(){
        // A null criteria object selects every row without a filter.
        return findBy(null);
    }
    
    /**
     * Metodo para obtener la cuenta de las entidades de la BD
     * @param cb objeto con el query
     * @param query String determinado
     * @return numero de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query argument is the base counting statement that the criteria are appended to. The
        // result is the first column of the first row, 0 when there is no row, and -1 on
        // SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {

            if(cb == null ) 
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

            int i=1;
            
            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {      
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = query + cb.getPreparedCriteria();
            } else lastQuery = query;
            
            rs = ps.executeQuery();
            if (rs.next()) 
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts this table, optionally filtered by the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        // Unfiltered count of every row in the table.
        return getCount(null);
    }


    /**
     * Metodo para obtener la fecha y hora actual del servidor de Base de Datos
     * @return fecha y hora del servidor de Base de Datos
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for the time so callers get the server's clock, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            // Timestamp extends java.util.Date, so it is returned without conversion. The method
            // returns null when there is no row or on SQLException.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /* utilidades */
    
    @Override
    public Coordinador_gestor getEntityFromRS(ResultSet rs) throws SQLException{
        // Reads the current row by unqualified column labels. Following JDBC, getInt gives 0 and
        // getDate or getTime give null for SQL NULL.
        Coordinador_gestor o = null;
        if (rs != null){
            o = new Coordinador_gestor();
        
            o.setIdcoordinador_gestor(rs.getInt("idcoordinador_gestor"));
            o.setIdcoordinador_gestoria(rs.getInt("idcoordinador_gestoria"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds one ModelMap for the current row by recursing along the join chain, with each DAO
     * reading its own columns under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Coordinador_gestor o = null;
        if (rs != null && join != null){
            String alias = null;
            // A DAO called from another DAO receives its Join as actual. The first DAO in the
            // chain takes its alias from the iterator instead.
            if (actual != null) alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Coordinador_gestor();

            // Columns are read by alias-qualified labels. index rises by seven, one per column,
            // only to pass the position on to the next DAO.
            o.setIdcoordinador_gestor(rs.getInt(alias + ".idcoordinador_gestor"));
            index++;
            o.setIdcoordinador_gestoria(rs.getInt(alias + ".idcoordinador_gestoria"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            // The next Join's DAO class is fetched from the injector and called recursively with
            // the same iterator. The last DAO in the chain creates the map, and each DAO adds its
            // model while returning, so the map holds one entry per join keyed by alias.
            if (join.hasNext()) {
                Join j = join.next();
                // Thrown out of the row loop and caught in the join findBy, which logs it and
                // returns null.
                if (j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a logged UPDATE that names only the columns that differ between the two objects. For
     * example, if only estatus changes from 1 to 0, the result renders "UPDATE
     * camiones.coordinador_gestor SET estatus = ? WHERE idcoordinador_gestor = ?" with the values
     * [0, id].
     */
    private String getShortUpdate(Coordinador_gestor before, Coordinador_gestor after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.coordinador_gestor SET ";

        if(before.getIdcoordinador_gestor() != after.getIdcoordinador_gestor()) {
            temp += "idcoordinador_gestor = ?, ";
            lista.add(after.getIdcoordinador_gestor());
        }
        if(before.getIdcoordinador_gestoria() != after.getIdcoordinador_gestoria()) {
            temp += "idcoordinador_gestoria = ?, ";
            lista.add(after.getIdcoordinador_gestoria());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // equals covers the case where before is non-null. The else branch adds the column when
        // exactly one side is null, and two nulls count as unchanged.
        if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod()!= after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod()!= after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // If the SET clause is still empty, nothing changed and an empty string is returned.
        if(!temp.equals("UPDATE camiones.coordinador_gestor SET ")) {
            // Strips the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcoordinador_gestor = ?";
            lista.add(after.getIdcoordinador_gestor());
        } else return "";

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    /**
     * Returns the next id as max plus one. The IF expression turns a NULL max on an empty table
     * into 0, so the first id is 1.
     */
    public int getMax(){
        int idcoordinador_gestoria = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps =conn.prepareStatement("select if(max(idcoordinador_gestor) is null, 0, max(idcoordinador_gestor)) idregistro from camiones.coordinador_gestor");
            rs = ps.executeQuery();
            
            // The aggregate query yields a single row, so the loop body runs once.
            while (rs.next()) {
                idcoordinador_gestoria=rs.getInt("idregistro")+1;
            }
                     
        } catch (Exception e) {
        	// 0 marks failure, because a successful call always returns at least 1.
        	idcoordinador_gestoria=0;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return idcoordinador_gestoria;
    }
}
