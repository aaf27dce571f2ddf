# Stand-in for a picture file of the graph system: system/network
