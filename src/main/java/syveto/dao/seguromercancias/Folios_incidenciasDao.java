/*
 * Data access for the seguromercancias.folios_incidencias table, whose rows are keyed by idoficina
 * and hold three string columns. Each public method opens its own connection to the injected
 * server through Persistencia, runs one prepared statement, and closes the statement, result set
 * and connection in finally. Every query method first clears lastQuery and then stores a readable
 * rendering of its statement, so getLastQuery reflects only the most recent call on this instance.
 * SQL errors in these methods are logged with that text and returned as -1 or null instead of
 * being thrown. Joined reads chain through getMapFromRS, which passes the remaining joins on to
 * other injected DAOs.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Folios_incidencias;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase Folios_incidenciasDao para el manejo de database operations en el core.
 * 
 */
public class Folios_incidenciasDao implements GenericDao<Folios_incidencias> {

    /**
     * Objeto que maneja la persistencia.
     */
    protected Persistencia persistencia;
    /**
     * String que define el servidor a realizar la coneccion y/o ejecutar el query.
     */
    protected String server;
    /**
     * Ultimo query ejecutado.
     */
    protected String lastQuery = "";
    /**
     * Constante con el query para ejecutar getCount.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.folios_incidencias";
    /**
     * Constante con el query para ejecutar findBy.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM seguromercancias.folios_incidencias";
    /**
     * Constante con el query para ejecutar find.
     */
    private final static String FIND_BY_ID = "SELECT * FROM seguromercancias.folios_incidencias WHERE idoficina = ? ";
    /**
     * Constante con el query para ejecutar insert.
     */
    private final static String INSERT = "INSERT INTO seguromercancias.folios_incidencias VALUES (?,?,?)";
    /**
     * Constante con el query para ejecutar delete.
     */
    private final static String DELETE = "DELETE FROM seguromercancias.folios_incidencias WHERE idoficina = ? ";
    /**
     * Constante con el query para ejecutar update.
     */
    private final static String UPDATE = "UPDATE seguromercancias.folios_incidencias SET mes_anio = ?, consecutivo = ? WHERE idoficina = ?";

    /**
     * Constructor con argumentos inyectados.
     * @param persistencia Injectar la persistencia.
     * @param server Injectar el servidor.
     */
    @Inject
    public Folios_incidenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        // Only the server name is stored here; no connection is opened until a method runs, and
        // each call then opens and closes its own.
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     *
     * @return Ultimo query ejecutado.
     */
    public String getLastQuery() {
        // After edit finds no stored row, this still holds find's SELECT, because find overwrote
        // the empty value that edit had set.
        return lastQuery;
    }

    /**
     *
     * @param o Objeto Folios_incidencias.
     * @return Cantidad de registros insertados, -1 en caso de error.
     */
    @Override
    public long create(Folios_incidencias o){
        // Clearing first means a failure before rendering logs an empty query instead of the
        // previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // INSERT names no columns, so these binds must follow the table's column order:
            // idoficina, mes_anio, consecutivo.
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getMes_anio());
            pp.setString(i++, o.getConsecutivo());
            // The statement is rendered before it runs so that the catch block can log the exact
            // failing statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful insert of one row returns 1.
            long key = ps.executeUpdate();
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
     *
     * @param obj Objeto Folios_incidencias a actualizar.
     * @return int indicando operacion realizada.
     */
    @Override
    public int edit(Folios_incidencias obj) {
        lastQuery = "";
        // The stored row is loaded first by idoficina, through find's own separate connection; if
        // none exists, nothing is updated and -1 is returned.
        Folios_incidencias original = this.find(obj);
        if(original != null) {
            Folios_incidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binds follow UPDATE's placeholders: the two SET values first, then the key for
                // the WHERE clause.
                int i = 1;
                pp.setString(i++, o.getMes_anio());
                pp.setString(i++, o.getConsecutivo());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by the shorter form from getShortUpdate, which
                // lists only changed columns, or by an empty string when nothing changed.
                if(key >= 0){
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
        }
        return -1;
    }

    /**
     *
     * @param o Objeto Folios_incidencias a eliminar.
     * @return int indicando operacion realizada.
     */
    @Override
    public int remove(Folios_incidencias o) {
        // Only idoficina is read from the argument; the result is the number of rows deleted, 0
        // when no row matched the key.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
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
     *
     * @param o Objeto Folios_incidencias a encontrar.
     * @return Objeto encontrado o null.
     */
    @Override
    public Folios_incidencias find(Folios_incidencias o) {
        // Only idoficina is read from the argument; o is reassigned to a new entity, so the
        // caller's object is left unchanged.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No match gives null, the same as an SQL error, so callers cannot tell the two cases
            // apart from the return value.
            if (!rs.next()) {
                return null;
            }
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
     *
     * @param cb CriteriaBuilder con la condiciones para obtener los objetos.
     * @param jb JoinBuilder con las configuraciones para hacer los joins de tabla(s), si es nulo debe regresar vacio.
     * @return Lista de ModelMap de objetos encontrados.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list before any connection is opened, while a
        // failure later returns null.
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
        	// Three statement shapes: no criteria uses the join text alone; criteria with values
        	// get " WHERE " inserted; criteria without values are appended directly, so their text
        	// must bring its own leading space and keyword.
        	if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
        	}else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
	            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	        } else {
	            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	        }
	        int i = 1;
	        // Values are bound in list order from index 1, so their order must match the order of
	        // the ? marks in the prepared criteria.
	        if(cb != null) {
		        if (cb.getValuesList() != null) {
		            for (Object value : cb.getValuesList()) {
		                ps.setObject(i++, value);
		            }
		            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		        } else {
		            lastQuery = jb.toString() + cb.getPreparedCriteria();
		        }
	        }else {
	        	lastQuery = jb.toString();
	        }
	        
	        rs = ps.executeQuery();
	        // Each row gets a fresh iterator over the join list, so mapping starts from the first
	        // join on every row; rows mapped to null are skipped.
	        while(rs.next()) {
	            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	            if(mm != null) {
	                list.add(mm);
	            }
	        }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param cb CriteriaBuilder con la condiciones para obtener los objetos.
     * @return Lista de objetos.
     */
    @Override
    public List<Folios_incidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Folios_incidencias o = null;
        List<Folios_incidencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
        	// The same three statement shapes as the join variant, built over FIND_BY_BASE; a null
        	// criteria reads the whole table.
        	if(cb == null) {
        		ps = conn.prepareStatement(FIND_BY_BASE);
        	}else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
	        } else {
	            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	        }
	        int i = 1;
	        if(cb != null) {
		        if (cb.getValuesList() != null) {
		            for (Object value : cb.getValuesList()) {
		                ps.setObject(i++, value);
		            }
		            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		        } else {
		            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		        }
	        }else {
	        	lastQuery = FIND_BY_BASE;
	        }	        
	        rs = ps.executeQuery();
	        // Rows are mapped by bare column name through getEntityFromRS, which never returns
	        // null for a non-null result set.
	        while(rs.next()) {
	            o = getEntityFromRS(rs);
	            if(o != null) {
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
     *
     * @return Todos los objetos.
     */
    @Override
    public List<Folios_incidencias> findAll() {
        // Null criteria takes the branch that uses FIND_BY_BASE with no WHERE clause, so every row
        // is loaded.
        return findBy(null);
    }

    /**
     *
     * @param cb CriteriaBuilder con la condiciones para encontrar los objetos.
     * @param query string con el query base (select count).
     * @return Cantidad de objetos.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The caller supplies the base SELECT COUNT text, and criteria are joined to it with the
        // same three shapes as findBy; the first column of the first row is the result.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
        	if(cb == null) {
        		ps = conn.prepareStatement(query);
        	}else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
	            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	        }else {
	            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	        }
	        int i = 1;
	        if(cb != null) {
		        if (cb.getValuesList() != null) {
		            for (Object value : cb.getValuesList()) {
		                ps.setObject(i++, value);
		            }
		            lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		        } else {
		            lastQuery = query + cb.getPreparedCriteria();
		        }
	        }else {
	        	lastQuery = query;
	        }	        
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            // This is 0 when the query returns no row and -1 on an SQL error, so a negative value
            // means failure, not a count.
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param cb CriteriaBuilder con la condiciones para obtener la cantidad de objetos.
     * @return Cantidad de objetos.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT query as the base, so the criteria must refer to
        // folios_incidencias columns.
        return getCount(cb, GET_COUNT);
    }

    /**
     *
     * @return Cantidad de objetos.
     */
    @Override
    public int getCount() {
        // Null criteria counts every row in the table.
        return getCount(null);
    }
    
    /**
     *
     * @return Current Date.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The time comes from the database server, not the JVM clock, so it matches timestamps
        // written by the database; lastQuery is not changed.
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so it is returned as is.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param rs ResultSet de PreparedStatement with column names == AttributeName(case sensitive).
     * @return Objeto.
     * @throws SQLException
     */
    @Override
    public Folios_incidencias getEntityFromRS(ResultSet rs) throws SQLException {
        // Columns are read by bare name, so this suits the unaliased SELECT * results of find and
        // findBy; joined results go through getMapFromRS instead.
        Folios_incidencias o = null;
        if(rs != null) {
            o = new Folios_incidencias();
            o.setIdoficina(rs.getString("idoficina"));
            o.setMes_anio(rs.getString("mes_anio"));
            o.setConsecutivo(rs.getString("consecutivo"));
            return o;
        }
        return null;
    }

    /**
     * @param rs ResultSet (case sensitive).
     * @param index Numero de columna actual.
     * @param join Iterator de Join's a revisar.
     * @param actual Join actual a revisar.
     * @return ModelMap de los objetos unidos.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Each DAO in a join chain reads its own columns and then recurses. The alias comes from
        // actual when another DAO called this one, or else from the first Join taken from the
        // iterator. Example with joins a (this table) then b: this call reads a.idoficina and the
        // other a columns, takes b and calls b's DAO with the same row and iterator. b finds no
        // more joins, creates an empty ModelMap and adds its model under b; back here this call
        // adds its model under a.
        ModelMap mc = null;
        Folios_incidencias o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Folios_incidencias();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index counts the columns read so far, three per table, and is passed to the next
            // DAO, but the reads here go by alias and name, not by position.
            index++;
            o.setMes_anio(rs.getString(alias + ".mes_anio"));
            index++;
            o.setConsecutivo(rs.getString(alias + ".consecutivo"));
            index++;
            //Alias actual, ahora siguiente join.
            if(join.hasNext()) {
                //Siguiente join
                Join j = join.next();
                // A Join without a DAO class stops the mapping; findBy catches the exception, logs
                // it and returns null for the whole query.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is built by the injector from the Join's class, so it gets its own
                // Persistencia and server binding.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                //Ya no hay joins. Creacion de ModelMap vacio.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursion returns, so the chain's last DAO creates the
            // map and each earlier DAO adds to it on the way back.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     *
     * @param before Registro anterior a modificar (Objeto).
     * @param after Registro posterior a modificar (Objeto).
     * @return Query minimo con solo campos que cambian (id's en clausula where).
     * @throws SQLException
     */
    private String getShortUpdate(Folios_incidencias before, Folios_incidencias after) throws SQLException {
        // Compares stored and new values field by field with equals on the stored row, so every
        // field of before must be non-null. The prefix cut just after "SET " gives the UPDATE text
        // up to where assignments begin.
        ArrayList<Object> lista=new ArrayList<>();
        String temp=UPDATE.substring(0,UPDATE.indexOf("SET")+4);
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getMes_anio().equals(after.getMes_anio())){
            temp+="mes_anio = ?, ";
            lista.add(after.getMes_anio());
        }
        if(!before.getConsecutivo().equals(after.getConsecutivo())){
            temp+="consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        // If any field changed, the trailing ", " is removed and the key clause is added with
        // idoficina as the last value. Example: only consecutivo differs, A before and B after,
        // giving SET consecutivo = ? WHERE idoficina = ? rendered with B and the key. With no
        // changes the result is an empty string.
        if(!temp.equals(UPDATE.substring(0,UPDATE.indexOf("SET")+4))){
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
