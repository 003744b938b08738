/*
 * Reads and writes rows of talones.circuitossucursal through JDBC, keyed by idoficina,
 * numerocircuito and serie. The methods that run SQL each open their own connection through
 * persistencia for the injected server name, bind values with PreparedParams, keep a rendered copy
 * of the SQL in lastQuery for logging, and close statement, result set and connection in finally.
 * SQL failures in those methods are logged and turned into -1 or null return values rather than
 * thrown. Rows become Circuitossucursal objects through getEntityFromRS or, for join queries,
 * ModelMap entries built by getMapFromRS, which passes the same ResultSet and join iterator on to
 * the next join's DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Circuitossucursal;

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

public class CircuitossucursalDao implements GenericDao<Circuitossucursal> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement text with its parameter values filled in; each SQL method clears it
     * first, so a failure before rendering leaves it empty.
     */
    protected String lastQuery = "";


    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.circuitossucursal";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.circuitossucursal";
	/**
	 * The three-column key shared with DELETE and UPDATE; the order of the placeholders fixes the
	 * order in which callers bind the key values.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.circuitossucursal WHERE idoficina = ? AND numerocircuito = ? AND serie = ? ";
    /**
     * Has no column list, so the six values map to the table's column order, which create binds as
     * idoficina, numerocircuito, serie, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO talones.circuitossucursal VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.circuitossucursal WHERE idoficina = ? AND numerocircuito = ? AND serie = ? ";
	/**
	 * Only the three data columns are set; the key columns come last in the WHERE, which is why
	 * edit binds them after the data values.
	 */
	private static final String UPDATE = "UPDATE talones.circuitossucursal SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idoficina = ? AND numerocircuito = ? AND serie = ?";

    /**
     * Guice supplies the server name bound as "Server23"; it is only passed to
     * persistencia.connect on each call.
     */
    @Inject
    public CircuitossucursalDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
//------------------------------------------QUERIES-------------------------------------------------------------
    @Override
    public long create(Circuitossucursal o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getNumerocircuito());
            pp.setString(i++,o.getSerie());
            pp.setInt(i++,o.getIdpersonal());
            // Rebuilds the value as a java.sql.Date from its milliseconds; a null date is handed
            // to PreparedParams as null.
            pp.setDate(i++,((o.getFechamod() != null) ? new java.sql.Date((o.getFechamod()).getTime()) : null ));
            pp.setTime(i++,((o.getHoramod() != null) ? new java.sql.Time((o.getHoramod()).getTime()) : null ));
            // Rendered before execution so that the log written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // executeUpdate gives the count of inserted rows, so a successful insert returns 1,
            // not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

	@Override
    public int edit(Circuitossucursal obj) {
        lastQuery = "";
		// find loads the stored row by the same key and overwrites lastQuery; when no row matches,
		// or the lookup fails, edit returns -1 without running the update.
		Circuitossucursal original = find(obj);
		if (original != null) {
            Circuitossucursal o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,((o.getFechamod() != null) ? new java.sql.Date((o.getFechamod()).getTime()) : null ));
                pp.setTime(i++,((o.getHoramod() != null) ? new java.sql.Time((o.getHoramod()).getTime()) : null ));
                pp.setString(i++,o.getIdoficina());
                pp.setInt(i++,o.getNumerocircuito());
                pp.setString(i++,o.getSerie());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by a statement that lists only the columns that
				// differ from the stored row, or by "" when none differ.
				if (key >= 0)
					lastQuery = getShortUpdate(original,o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
        }
        return -1;
    }

    @Override
    public int remove(Circuitossucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getNumerocircuito());
            pp.setString(i++,o.getSerie());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            // Returns the number of rows deleted, so 0 means no row had that key.
            int key = ps.executeUpdate();
            return key;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Circuitossucursal find(Circuitossucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getNumerocircuito());
            pp.setString(i++, o.getSerie());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same result as an SQL error, so callers cannot tell
            // the two apart.
            if(!rs.next())
              return null;

            // Only the first matching row is mapped; the argument is replaced by a new object, not
            // filled in.
            o = getEntityFromRS(rs);
            return o;

        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder the method returns an empty list before opening any connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The base text comes from jb.toString(); criteria that have bound values get a "
			// WHERE " prefix, while criteria whose value list is null or empty are appended
			// exactly as given.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() +" WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value:cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
			  // Each row gets a fresh iterator over the join list, so mapping starts again at the
			  // first join, with 1 as the starting index.
			  mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
			  if(mm != null)
				list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			// null signals failure, while a query that matches nothing still returns an empty
			// list.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

	@Override
    public List<Circuitossucursal> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Circuitossucursal o = null;
        List<Circuitossucursal> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
          if(cb == null)
            ps = conn.prepareStatement(FIND_BY_BASE);
          else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
              ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
          }else{
            ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
          }
          int i = 1;
          if(cb != null){
            if(cb.getValuesList() != null){
              for(Object value:cb.getValuesList())
                ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            }else{
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
          }
		  else{
			lastQuery = FIND_BY_BASE;
		  }
          rs = ps.executeQuery();
          while(rs.next()){
            o = getEntityFromRS(rs);
            if(o != null)
              list.add(o);
          }
          return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Circuitossucursal> findAll(){
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
          if(cb == null)
            ps = conn.prepareStatement(query);
          else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
              ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
          }else{
            ps = conn.prepareStatement(query+cb.getPreparedCriteria());
          }
          int i = 1;
          if(cb != null) {
              if (cb.getValuesList() != null) {
                  for (Object value : cb.getValuesList())
                      ps.setObject(i++, value);
                  lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
              } else {
                 lastQuery = query + cb.getPreparedCriteria();
              }
          }else{
              lastQuery = query;
          }
          rs = ps.executeQuery();
          if(rs.next())
            rows = rs.getInt(1);
          return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts with the fixed COUNT(*) prefix, so criteria only narrow this one table.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
      java.util.Date o = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      // Takes the time from the database server, so the result follows the database clock rather
      // than the JVM clock.
      String query = "SELECT CURRENT_TIMESTAMP";
        try{
            ps = conn.prepareStatement(query);

            rs = ps.executeQuery();
            if(!rs.next())
              return null;

            o =  rs.getTimestamp(1);

            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Circuitossucursal getEntityFromRS(ResultSet rs) throws SQLException{
      Circuitossucursal o = null;
      if(rs == null){
        return null;
      }
      o = new Circuitossucursal();
      o.setIdoficina(rs.getString("idoficina"));
	  o.setNumerocircuito(rs.getInt("numerocircuito"));
	  o.setSerie(rs.getString("serie"));
	  o.setIdpersonal(rs.getInt("idpersonal"));
	  o.setFechamod(rs.getDate("fechamod"));
	  o.setHoramod(rs.getTime("horamod"));
      return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual)throws SQLException,InstantiationException,IllegalAccessException{
      ModelMap mc = null;
      Circuitossucursal o = null;
      if(rs == null || join == null){
        return null;
      }

      String alias = null;
      if(actual != null)
        alias = actual.getAlias();
      else if(join.hasNext()){
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Circuitossucursal();
        o.setIdoficina(rs.getString(alias + ".idoficina"));
        // index counts the six columns this table contributes and is handed to the next DAO; the
        // reads here use alias-qualified names, not the index.
        index++;
      o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
        index++;
      o.setSerie(rs.getString(alias + ".serie"));
        index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;

      if(join.hasNext()){
        Join j = join.next();
        if(j.getDao() == null){
          // A join without a DAO class stops the mapping, and the join version of findBy catches
          // the exception and returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next DAO is created through the Guice injector from the class the Join names, so it
        // receives its own injected dependencies.
        GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs,index,join,j);
      }else{
        mc = new ModelMap(new HashMap<>());
      }
      // Added after the recursive call, so the map created at the end of the chain ends up holding
      // one model per alias.
      mc.addModel(alias,o);
      return mc;
    }


    /**
     * Builds the log text for edit from only the changed columns. Example: if only idpersonal
     * changed from 5 to 7, the result renders "UPDATE talones.circuitossucursal SET idpersonal = ?
     * WHERE idoficina = ? AND numerocircuito = ? AND serie = ?" with values 7 and the three key
     * values.
     */
    private String getShortUpdate(Circuitossucursal before, Circuitossucursal after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.circuitossucursal SET ";
        if(!(before.getIdoficina()).equals(after.getIdoficina())){
          temp += "idoficina = ?, ";
          lista.add(after.getIdoficina());
        }
        if(before.getNumerocircuito() != after.getNumerocircuito()){
          temp += "numerocircuito = ?, ";
          lista.add(after.getNumerocircuito());
        }
        if(!(before.getSerie()).equals(after.getSerie())){
          temp += "serie = ?, ";
          lista.add(after.getSerie());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
          temp += "idpersonal = ?, ";
          lista.add(after.getIdpersonal());
        }
        // Trace for the nullable dates: a non-null stored date compared with a different value
        // takes the first branch; a stored null with a new date fails the first test, differs by
        // reference and is caught by the inner null check; two nulls are the same reference and
        // are skipped.
        if(before.getFechamod() != null && !(before.getFechamod()).equals(after.getFechamod())){
          temp += "fechamod = ?, ";
          lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()){
          if(before.getFechamod() == null || after.getFechamod() == null){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
          }
        }
        if(before.getHoramod() != null && !(before.getHoramod()).equals(after.getHoramod())){
          temp += "horamod = ?, ";
          lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()){
          if(before.getHoramod() == null || after.getHoramod() == null){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
          }
        }

        // Comparing with the bare prefix detects that no column changed, in which case "" is
        // returned.
        if(!temp.equals("UPDATE talones.circuitossucursal SET ")){
          // Drops the trailing ", " left by the last SET entry before the key condition is
          // appended.
          temp = temp.substring(0, temp.length() - 2);
          temp += " WHERE idoficina = ? AND numerocircuito = ? AND serie = ?";
          lista.add(after.getIdoficina());
		  lista.add(after.getNumerocircuito());
		  lista.add(after.getSerie());
          return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

}
